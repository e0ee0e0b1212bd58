/*
 * Holds the share parameters a page passes to the app. All fields are nullable, and the hide flags
 * are nullable Ints rather than Booleans. Because the class is Serializable, instances can go
 * through Java serialization.
 */
package com.velmero.source.datas

import java.io.Serializable

/**
 * h5调用app分享所传入的参数
 */
data class JsCallShareBean(val title: String?, val desc: String?, val link: String?, val bannerUrl:String?,val imgUrl: String?,
                           val shareType: String?, //分享类型
                           val isHideWeixin: Int?, val isHideWxCircle: Int?, val isHideCopy: Int?, val isHideSaveImage: Int?, val isHideRedNote: Int?,//是否需要隐藏微信好友  是否需要隐藏朋友圈  是否需要隐藏复制按钮  是否需要隐藏保存图片  是否需要隐藏小红书
                           val redNoteCover: String?, val redNoteContent: String?, val callbackName:String?//小红书封面图片和正文
) : Serializable {
    /**
     * String constants naming three share modes; shareType is a plain String, so nothing limits it
     * to these values.
     */
    companion object {
        /**
         * 只有默认的分享
         */
        const val SHARE_TYPE_SHARE_DEFAULT = "default"

        /**
         * 只会分享图片
         */
        const val SHARE_TYPE_SHARE_IMAGE = "shareImage"

        /**
         * 即要显示默认分享，还需要显示分享图片
         */
        const val SHARE_TYPE_SHARE_AND_SHOW_IMAGE = "shareAndShowImage"
    }
}
