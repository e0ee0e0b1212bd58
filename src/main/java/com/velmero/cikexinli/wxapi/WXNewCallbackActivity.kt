package com.velmero.cikexinli.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * @ClassName: WXNewCallbackActivity
 */
abstract class WXNewCallbackActivity : WXCallbackActivity()
