/*
 * Stand-in for the uni-app runtime's module base class (not served). The runtime makes a module
 * with its no-argument constructor and gives it the page's instance in both fields; it passes an
 * activity result of the page on to onActivityResult, and calls onActivityDestroy when the page's
 * activity is destroyed.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public class UniModule {
    public AbsSDKInstance mUniSDKInstance;
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityDestroy() {
    }
}
