/*
 * Holds the app ids, keys and secrets that other code passes to third-party services, with debug
 * builds switching some of them to test values.
 */
package com.velmero.source

import com.velmero.base.BaseApplication

object AppIds {
    /**
     * 微信通信
     */
    const val WX_APPID = "YOUR_WX_APPID"
    /**
     * A public const is inlined into calling code at compile time, so after changing a value every
     * caller must be recompiled.
     */
    const val WX_SECRET = "YOUR_WX_SECRET"

    /**
     * 融云 IM app_key
     */
    private const val RONGYUN_IM_KEY = "YOUR_RONGYUN_IM_KEY"
    /**
     * Private, so callers reach the two keys only through rongImKey.
     */
    private const val RONGYUN_IM_TEST_KEY = "YOUR_RONGYUN_IM_TEST_KEY"

    /**
     * DEBUG 时使用测试 key
     */
    val rongImKey: String
        get() {
            // Evaluated on every read, not cached, so the result follows BaseApplication.DEBUG at
            // call time: true gives the test key, false the release key.
            return if (BaseApplication.DEBUG) {
                RONGYUN_IM_TEST_KEY
            } else {
                RONGYUN_IM_KEY
            }
        }

    /**
     * bugly
     */
    val buglyId:String
        get() {
            // Chosen on each read in the same way as rongImKey, with DEBUG true returning the
            // debug id.
            return if(BaseApplication.DEBUG) {
                "YOUR_BUGLY_DEBUG_ID"
            }else {
                "YOUR_BUGLY_RELEASE_ID"
            }
        }

    /**
     * umeng
     */
    const val UMENG_KEY = "YOUR_UMENG_KEY"
    const val UMENG_SECRET = "YOUR_UMENG_SECRET"

    const val XHS_KEY = "YOUR_XHS_KEY"

    /**
     * 小米推送华为推送account
     */
    const val MI_ID = "YOUR_MI_ID"
    const val MI_KEY = "YOUR_MI_KEY"
    const val HUAWEI_APPID = "YOUR_HUAWEI_APPID"

    /**
     * oppo推送
     */
    const val OPPO_KEY = "YOUR_OPPO_KEY"
    const val OPPO_SECRET = "YOUR_OPPO_SECRET"

    /**
     * vivo推送
     */
    const val VIVO_APPID = "YOUR_VIVO_APPID"
    const val VIVO_KEY = "YOUR_VIVO_KEY"

    /**
     * 荣耀推送
     */
    const val HONOR_APPID = "YOUR_HONOR_APPID"

    /**
     * 阿里云 移动网关 key
     */
    const val ALI_MOBILE_VERIFY_SECRET = "YOUR_ALI_MOBILE_VERIFY_SECRET"
}
