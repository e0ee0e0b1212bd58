/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

/**
 * Base of the WeChat callback screen: hands what WeChat delivered in the intent to the WeChat SDK,
 * which calls onReq/onResp, then finishes; onReq/onResp do nothing here.
 */
public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, PlatformConfig.wxAppId, false).handleIntent(getIntent(), this);
        finish();
    }
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, PlatformConfig.wxAppId, false).handleIntent(intent, this);
    }
    @Override public void onReq(BaseReq req) {}
    @Override public void onResp(BaseResp resp) {}
}
