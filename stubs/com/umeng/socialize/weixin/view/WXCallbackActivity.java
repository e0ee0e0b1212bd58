/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** Base of the WeChat callback screen: with no WeChat to deliver anything it finishes at once; onReq/onResp do nothing. */
public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); finish(); }
    @Override protected void onNewIntent(Intent intent) { super.onNewIntent(intent); setIntent(intent); }
    @Override public void onReq(BaseReq req) {}
    @Override public void onResp(BaseResp resp) {}
}
