/*
 * Carries the parameters of one share request as a single Serializable value, which can be put in
 * a Bundle when imgDataList is a serializable list. type picks one of the SHARE_TYPE codes below,
 * and imgDataList holds the poster items.
 */
package com.velmero.source.share

import java.io.Serializable

data class JsCallToShareBean(
    val title: String?,
    val desc: String?,
    val link: String?,
    val imgUrl: String?,
    /**
     * @see/[SHARE_TYPE_LINK] [SHARE_TYPE_IMG] [SHARE_TYPE_TEXT]
     */
    val type: Int,
    val hasBtnClose: Boolean,
    val showSaveLocal: Boolean = false,
    val imgDataList: MutableList<JsCallToSharePosterItemBean>?,

    val webpageUrl: String?,

    val userName: String?,
    val path: String?,//小程序分享地址加上传递的loginUrl
    val withShareTicket: Boolean?,

    val coverPicture: String?,//网络地址
    val candidateType: Int?,  //1 以上传的海报作为候选图  0以视频首帧作为候选图

    val platform: String,
    val showXHS: Boolean,  //是否展示uplus分享小红书
) : Serializable {
    /**
     * Nothing checks that type matches one of these codes.
     */
    companion object {
        /**
         * 分享链接
         *
         */
        const val SHARE_TYPE_LINK: Int = 0
        /**
         * Image share.
         */
        const val SHARE_TYPE_IMG: Int = 1

        /**
         * 分享文本
         */
        const val SHARE_TYPE_TEXT = 2

        /**
         * 分享小程序
         */
        const val SHARE_TYPE_WX_MIN_PROGRAM = 3
    }

}
