/*
 * Shows a full-screen dialog that pages through poster fragments built from a serialized
 * JsCallShareBean, with a grid of share channels underneath. onViewCreated reads the bean, builds
 * the poster list and the channel list, then wires the grid adapter and the ViewPager. The shared
 * fragments list and mCurrentSelectIndex connect the two: page changes update the index, and a
 * channel click checks that page's bitmap before sharing, saving or handing off to XhsShareUtil.
 * The host callback receives the clicked channel's name.
 */
package com.velmero.source.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.velmero.base.extension1.BaseVBAdapter
import com.velmero.base.extension1.BaseVBViewHolder
import com.velmero.base.extension1.addSubscribePageChange
import com.velmero.base.extension1.dp2px
import com.velmero.base.extension1.toast
import com.velmero.base.extension1.viewBindingFragment
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.source.R
import com.velmero.source.SourceBaseDialogFragmentV2
import com.velmero.source.databinding.DialogMultiPosterShareBinding
import com.velmero.source.databinding.ItemShareBinding
import com.velmero.source.datas.JsCallShareBean
import com.velmero.source.utils.ImageSaveUtils
import com.zhy.magicviewpager.transformer.ScaleInTransformer

/**
 * 多海报分享 dialog
 */
class MultiPosterShareDialogFragment : SourceBaseDialogFragmentV2() {
    companion object {
        const val INTENT_KEY_SHARE_IMG = "intent_key_share_image"
        /**
         * The callback is kept only in a field, not in the arguments Bundle, so a fragment the
         * system recreates from its arguments has no callback and skips the notification.
         */
        fun getInstance(shareBean: JsCallShareBean, function: (methodName: String) -> Unit): MultiPosterShareDialogFragment {
            val fragment = MultiPosterShareDialogFragment()
            fragment.mCallBackFunction = function
            fragment.arguments = Bundle().apply {
                putSerializable(INTENT_KEY_SHARE_IMG, shareBean)
            }
            return fragment
        }
    }

    private val vBinding: DialogMultiPosterShareBinding by viewBindingFragment()
    /**
     * Indexed both by the pager adapter and by mCurrentSelectIndex, so its order must match the
     * page order.
     */
    private val fragments = mutableListOf<SharePosterItemFragment>()
    private var mCallBackFunction: ((methodName: String) -> Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_multi_poster_share, null)

    private var mCurrentSelectIndex = 0
    private var mShareBean: JsCallShareBean? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the bean is missing or not a JsCallShareBean, the let block below is skipped and
        // neither the channel grid nor the pager gets an adapter.
        mShareBean = arguments?.getSerializable(INTENT_KEY_SHARE_IMG) as? JsCallShareBean
        // With true, a click on the pager dismisses, the dialog is cancelable, and the back key is
        // left to the default handling.
        setOutSideBackDismiss(true)
        mShareBean?.let { shareBean ->
            fragments.add(SharePosterItemFragment.createInstance(shareBean.imgUrl ?: "", shareBean.title ?: "", false, closeClick = {
                dismissAllowingStateLoss()
            }))
            val channelList = mutableListOf<ShareChannelBean>()
            // Both "wx" entries share this test: they show when isHideWeixin is null or any value
            // other than 1, e.g. 0 or 2.
            if (shareBean.isHideWeixin == null || shareBean.isHideWeixin != 1) {
                channelList.add(ShareChannelBean("微信", R.drawable.drawable_share_wx, "wx"))
            }
            if (shareBean.isHideWeixin == null || shareBean.isHideWeixin != 1) {
                channelList.add(ShareChannelBean("朋友圈", R.drawable.drawable_share_wx_circle, "wx_circle"))
            }
            // Unlike the test above, this needs exactly 0, so a null isHideRedNote hides the "xhs"
            // entry; the save entry follows the same rule.
            if (shareBean.isHideRedNote == 0) {
                channelList.add(ShareChannelBean("小红书", R.drawable.drawable_share_xhs, "xhs"))
            }
            if (shareBean.isHideSaveImage == 0) {
                channelList.add(ShareChannelBean("保存图片", R.drawable.drawable_share_save_local, "save_local"))
            }
            initAdapter(channelList, shareBean)
            initViewPager()
        }
    }

    private fun initAdapter(channelList: MutableList<ShareChannelBean>, shareData: JsCallShareBean) {
        // Five columns, so up to four channels fit on one row.
        vBinding.rvShareChannel.layoutManager = GridLayoutManager(baseActivity!!, 5)
        val adapter = object : BaseVBAdapter<ShareChannelBean, ItemShareBinding>() {
            override fun convert(holder: BaseVBViewHolder<ItemShareBinding>, item: ShareChannelBean) {
                holder.vBinding.tvChannelName.text = item?.name
                holder.vBinding.ivChannelIcon.setImageResource(item?.icon ?: 0)
            }
        }
        vBinding.rvShareChannel.adapter = adapter
        adapter.setList(channelList)
        adapter.setOnItemClickListener { _, _, position ->
            val currentPageFragment = fragments[mCurrentSelectIndex]
            if (currentPageFragment.getBitmap() == null) {
                toast("请稍等图片加载完成")
                return@setOnItemClickListener
            }
            val shareChannelBean = channelList[position]
            when (shareChannelBean.type) {
                "wx" -> {
                    share(shareData, SharePlatformsTypes.WEI_XIN)
                    dismissAllowingStateLoss()
                }
                "wx_circle" -> {
                    share(shareData, SharePlatformsTypes.WEI_XIN_CIRCLE)
                    dismissAllowingStateLoss()
                }
                "xhs" -> {
                    // A missing title, content or cover becomes an empty string rather than null.
                    val shareXhsBean = ShareXhsBean(shareData.title ?: "", shareData.redNoteContent ?: "",
                        listOf(shareData.redNoteCover ?: ""))
                    XhsShareUtil.share(baseActivity!! as AppCompatActivity, "YOUR_XHS_APP_KEY", shareXhsBean)
                    dismissAllowingStateLoss()
                }
                "save_local" -> {
                    // Glide loads the full-size image, preferring bannerUrl over imgUrl. Saving to
                    // the album and the result toast happen asynchronously in the target.
                    Glide.with(vBinding.rvShareChannel)
                        .asBitmap().load(shareData.bannerUrl ?: shareData.imgUrl)
                        .override(Target.SIZE_ORIGINAL).into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                ImageSaveUtils.saveInAlbum(baseActivity!! as FragmentActivity, resource) {
                                    if (it) {
                                        toast("保存成功")
                                    } else {
                                        toast("保存失败")
                                    }
                                    // The dialog closes only after a save attempt; on a failed
                                    // download it stays open and the failure is only logged.
                                    dismissAllowingStateLoss()
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                DebugLogUtils.d("==share") { "下载失败" }
                            }
                        })
                }
            }
            // Runs right after the switch for every shown type, so for "save_local" the host is
            // told before the image has downloaded or saved.
            mCallBackFunction?.invoke(shareChannelBean.name)
        }
    }

    private fun initViewPager() {
        vBinding.vpPoster.adapter = PagerAdapter(childFragmentManager)
        // Keeps up to three pages on each side of the current one alive, so their loaded bitmaps
        // stay available.
        vBinding.vpPoster.offscreenPageLimit = 3
        vBinding.vpPoster.pageMargin = 5.dp2px()
        vBinding.vpPoster.setPageTransformer(true, ScaleInTransformer(0.8f))
        if (fragments.isNotEmpty()) {
            // Only the first page is flagged up front, because onPageSelected is not fired for the
            // initial page.
            fragments[0].setIsFirstPage(true)
        }
        vBinding.vpPoster.addSubscribePageChange {
            onPageSelected {
                mCurrentSelectIndex = it
                // Each page is told whether it is now the selected one, e.g. selecting page 1 of 3
                // sends false, true, false.
                fragments.indices.forEach { nextIndex ->
                    fragments[nextIndex].onPageSelectedChanged(nextIndex == mCurrentSelectIndex)
                }
            }
        }
    }

    private fun share(shareData: JsCallShareBean, platformsTypes: SharePlatformsTypes) {
        // Without imgUrl nothing is shared, but the caller still dismisses the dialog.
        if (shareData.imgUrl == null) {
            return
        }
        // imgUrl is the thumbnail; the shared image is bannerUrl when present, otherwise imgUrl.
        ShareImageBuilder()
            .setThumb(shareData.imgUrl)
            .setImage(shareData.bannerUrl ?: shareData.imgUrl)
            .build(baseActivity!!, platformsTypes)
    }

    /**
     * Lets a tap outside the content close the dialog.
     */
    override fun isCancelableOutside(): Boolean = true

    override fun onConfigurationFullPager(): Boolean {
        return true
    }

    override fun getDialogAnimationRes() = com.velmero.base.R.style.animate_dialog_bottom_sheet

    /**
     * Width and height both match the parent, so the dialog fills the window behind the 0.8 dim.
     */
    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0.8f

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    private fun setOutSideBackDismiss(cancelOutSide: Boolean) {
        if (cancelOutSide) {
            vBinding.vpPoster.setClickListener {
                dismiss()
            }
        }
        dialog?.setCancelable(cancelOutSide)
        dialog?.setCanceledOnTouchOutside(cancelOutSide)
        // The listener returns !cancelOutSide for the first back press, so with true the event is
        // not consumed and the dialog cancels normally.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                !cancelOutSide
            } else {
                false
            }
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page and caps the others at
     * STARTED.
     */
    private inner class PagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            (fragment as? SharePosterItemFragment)?.let { fragments[position] = it }
            return fragment
        }

        /**
         * The count is read from the live list, so it matches the number of posters built in
         * onViewCreated.
         */
        override fun getCount(): Int = fragments.size
    }
}
