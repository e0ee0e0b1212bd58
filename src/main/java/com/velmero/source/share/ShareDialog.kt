/*
 * Shows a bottom sheet of share channels for a JsCallShareBean and runs the channel the user taps.
 * createInstance puts the share data in the arguments Bundle. onViewCreated reads it back, picks
 * channels from its hide flags and shareType, and hands them to initAdapter for a five-column
 * grid. A tap first reports the channel label to the optional callback. It then calls share for
 * the two WeChat types, passes the data to XhsShareUtil, saves the image through Glide and
 * ShareImageTarget, or copies the link. The binding is set in onCreateView, and every later step
 * dereferences it with !!, so those steps need the view to exist.
 */
package com.velmero.source.share

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.velmero.base.extension1.copyStr
import com.velmero.base.extension1.toast
import com.velmero.base.ui.SimpleDialogFragment
import com.velmero.source.R
import com.velmero.source.databinding.DialogShareBinding
import com.velmero.source.datas.JsCallShareBean
import kotlin.collections.listOf

class ShareDialog : SimpleDialogFragment() {

    companion object {

        /**
         * 非缩略图的大小----单位byte
         */
        const val MAX_IMAGE_SIZE = 32000 * 8

        /**
         * 分享缩略图的size-单位是byte
         */
        const val MAX_THUMB_IMAGE_SIZE = 1024 * 18

        /**
         * Key used both to write the share data in createInstance and to read it back in
         * onViewCreated.
         */
        const val INTENT_KEY_SHARE_DATA = "intent_key_share_data"

        fun createInstance(
            shareData: JsCallShareBean,
            callBack: ((String) -> Unit)? = null
        ): ShareDialog {
            val shareDialog = ShareDialog()
            val args = Bundle()

            // The data travels in the arguments Bundle, so the framework restores it when the
            // fragment is recreated.
            args.putSerializable(INTENT_KEY_SHARE_DATA, shareData)
            shareDialog.arguments = args

            // The callback lives only in this instance's field, not in the Bundle, so a recreated
            // dialog starts without it.
            if (callBack != null) {
                shareDialog.setShareCallBack(callBack)
            }

            return shareDialog
        }
    }

    /**
     * Null until onCreateView runs.
     */
    private var vBinding: DialogShareBinding? = null

    /**
     * Receives the tapped channel's label before that channel's action runs.
     */
    private var mCallBack: ((String) -> Unit)? = null

    fun setShareCallBack(callBack: (name: String) -> Unit) {
        mCallBack = callBack
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vBinding = DialogShareBinding.inflate(inflater)
        return vBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast leaves this null when the key is absent or holds another type, and then no
        // adapter is set and the grid stays empty.
        var shareData: JsCallShareBean? = null
        this.arguments?.apply {
            shareData = this.getSerializable(INTENT_KEY_SHARE_DATA) as? JsCallShareBean
        }

        if (shareData != null) {
            // Example: shareType "shareImage", isHideWeixin 0, isHideRedNote 0 and isHideSaveImage
            // 1 give the two WeChat entries plus Xiaohongshu, three cells in all.
            val channels = mutableListOf<ShareChannelBean>()
            // Both WeChat entries are hidden only when isHideWeixin is exactly 1; any other value
            // shows them.
            if (shareData!!.isHideWeixin != 1)//显示微信
                channels.add(ShareChannelBean(name = "微信",icon = R.drawable.drawable_share_wx,type = ShareChannelBean.TYPE_WX))
            if (shareData!!.isHideWeixin != 1)//显示朋友圈
                channels.add(ShareChannelBean(name = "朋友圈",icon = R.drawable.drawable_share_wx_circle,type = ShareChannelBean.TYPE_WX_CIRCLE))
            // The Xiaohongshu and save-image entries need shareType "shareImage", and each appears
            // only when its own hide flag is exactly 0.
            if (shareData!!.shareType == "shareImage" && shareData!!.isHideRedNote == 0)//显示小红书
                channels.add(ShareChannelBean(name = "小红书",icon = R.drawable.drawable_share_xhs,type = ShareChannelBean.TYPE_XHS))
            if (shareData!!.shareType == "shareImage" && shareData!!.isHideSaveImage == 0)//显示保存图片
                channels.add(ShareChannelBean(name = "保存图片",icon = R.drawable.drawable_share_save_local,type = ShareChannelBean.TYPE_SAVE_LOCAL))
            // Copy-link appears only for a null or "default" shareType, and only when isHideCopy
            // is not 1.
            if (shareData!!.shareType == null || shareData!!.shareType == "default") {//显示复制链接
                if(shareData!!.isHideCopy != 1) channels.add(
                    ShareChannelBean(
                        name = "复制链接",
                        icon = R.drawable.drawable_share_copy_link,
                        type = ShareChannelBean.TYPE_COPY_LINK
                    )
                )
            }
            initAdapter(channels ,shareData!!)
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogAnimationRes(): Int? {
        return null
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun isCancelableOutside(): Boolean {
        return true
    }

    private fun initAdapter(channelList: MutableList<ShareChannelBean>, shareData: JsCallShareBean) {
        // A span count of 5 puts five channels in each row and wraps any more onto the next row.
        vBinding!!.rvShareChannel.layoutManager = GridLayoutManager(baseActivity!!, 5)
        vBinding!!.rvShareChannel.adapter = ShareChannelAdapter().apply {
            this.setList(channelList)
            setOnItemClickListener { _, _, position ->
                val bean = channelList[position]
                this@ShareDialog.mCallBack?.invoke(bean.name)

                when(bean.type) {
                    ShareChannelBean.TYPE_WX -> {
                        share(shareData, SharePlatformsTypes.WEI_XIN)
                    }
                    ShareChannelBean.TYPE_WX_CIRCLE -> {
                        share(shareData, SharePlatformsTypes.WEI_XIN_CIRCLE)
                    }
                    ShareChannelBean.TYPE_XHS -> {
                        val xhsBean = ShareXhsBean(
                            title = shareData.title ?: "",
                            desc = shareData.redNoteContent ?: "",
                            imgList = listOf(shareData.redNoteCover ?: "")
                        )
                        // This is the only branch that dismisses the dialog itself; the other
                        // channels leave it open.
                        XhsShareUtil.share(
                            this@ShareDialog.baseActivity as AppCompatActivity,
                            "YOUR_XHS_APP_KEY",
                            xhsBean
                        )
                        dismissAllowingStateLoss()
                    }
                    ShareChannelBean.TYPE_SAVE_LOCAL -> {
                        // Loads bannerUrl when present and imgUrl otherwise, at full original
                        // size, and ShareImageTarget saves the result.
                        Glide.with(vBinding!!.rvShareChannel)
                            .asBitmap()
                            .load((shareData.bannerUrl ?: shareData.imgUrl))
                            .override(Target.SIZE_ORIGINAL)
                            .into(ShareImageTarget(this@ShareDialog))
                    }
                    ShareChannelBean.TYPE_COPY_LINK -> {
                        vBinding!!.rvShareChannel.context.apply {
                            // A null link copies an empty string, and the toast still shows.
                            copyStr(this, shareData.link ?: "")
                            this@ShareDialog.toast("已复制")
                        }
                    }
                }
            }
        }
    }

    private fun share(
        shareData: JsCallShareBean,
        platformType: SharePlatformsTypes
    ) {
        // Only "shareImage" and "default" trigger a share; any other shareType, null included,
        // does nothing.
        when (shareData.shareType) {
            "shareImage" -> {
                //图片分享
                if (shareData.imgUrl == null) return
                // Returns early when imgUrl is null. The thumbnail is always imgUrl, while the
                // full image prefers bannerUrl.
                ShareImageBuilder()
                    .setThumb(shareData.imgUrl!!)
                    .setImage(shareData.bannerUrl ?: shareData.imgUrl!!)
                    .build(baseActivity!!, platformType)
            }
            "default" -> {
                //网页分享
                ShareLinkUrlBuilder()
                    .setTitle(shareData.title ?: "")
                    .setDescription(shareData.desc ?: "")
                    .apply {
                        // An empty imgUrl is treated like a null one, and both fall back to the
                        // launcher icon as the thumbnail.
                        if(shareData.imgUrl.isNullOrEmpty()) {
                            setThumb(R.mipmap.ic_launcher)
                        } else {
                            setThumb(shareData.imgUrl!!)
                        }
                    }
                    .build(baseActivity!!, platformType, shareData.link ?: "")
            }
        }
    }
}
