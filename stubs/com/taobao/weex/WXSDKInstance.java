/*
 * Stand-in for Weex's page instance as the uni-app runtime (not served) gives it to a module: the
 * same page as the module's uni-app instance, with its Activity as the context.
 */
package com.taobao.weex;

import android.content.Context;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public class WXSDKInstance extends AbsSDKInstance {
    public WXSDKInstance(Context context) {
        super(context);
    }
}
