/*
 * Maps each share target offered here to the Umeng SHARE_MEDIA value that the builders pass to
 * ShareAction.
 */
package com.velmero.source.share

import com.umeng.socialize.bean.SHARE_MEDIA

// 分享到平台
enum class SharePlatformsTypes(val media: SHARE_MEDIA) {

    WEI_XIN(SHARE_MEDIA.WEIXIN),

    WEI_XIN_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE),

    //小红书
    XHS(SHARE_MEDIA.MORE),
}
