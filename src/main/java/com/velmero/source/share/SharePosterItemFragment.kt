/*
 * Shows one share poster image inside a dialog fragment, sized to fit the screen while keeping the
 * image's aspect ratio. createInstance puts the URL, title and close-button flag into the
 * arguments Bundle and keeps the close callback in a field. onViewCreated reads those arguments
 * and starts a Glide bitmap load. On success, onLoadShareBitmapSuccess stores the bitmap, fits the
 * ImageView inside 80% of screen width and 70% of screen height, and hides the loading and error
 * views. On failure, the error view is shown with a reload action that starts the same load again.
 */
package com.velmero.source.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.velmero.base.extension1.DialogFragmentViewBindingProperty
import com.velmero.base.extension1.FragmentViewBindingProperty
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.show
import com.velmero.base.extension1.singleClick
import com.velmero.source.R
import com.velmero.source.SourceBaseDialogFragmentV2
import com.velmero.source.databinding.FragmentItemSharePosterBinding

class SharePosterItemFragment : SourceBaseDialogFragmentV2() {

    /**
     * Keys for the arguments Bundle written by createInstance and read back in onViewCreated.
     */
    companion object {
        const val INTENT_KEY_IMG_TITLE = "intent_key_img_title"
        const val INTENT_KEY_IMG_URL = "intent_key_img_url"
        const val INTENT_KEY_SHOW_CLOSE = "intent_key_show_close"

        /**
         * The close callback is kept in a field, not in the arguments Bundle, so only the instance
         * returned here carries it. The URL, title and close flag go into the Bundle.
         */
        fun createInstance(
                url: String,
                title: String?,
                showClose: Boolean,
                closeClick: () -> Unit
        ): SharePosterItemFragment {
            val fragment = SharePosterItemFragment()
            fragment.mCloseClick = closeClick
            val args = Bundle()
            args.putString(INTENT_KEY_IMG_URL, url)
            args.putString(INTENT_KEY_IMG_TITLE, title)
            args.putBoolean(INTENT_KEY_SHOW_CLOSE, showClose)
            fragment.arguments = args
            return fragment
        }
    }

    private val vBinding: FragmentItemSharePosterBinding by if (this is DialogFragment) {
        DialogFragmentViewBindingProperty<SharePosterItemFragment, FragmentItemSharePosterBinding> { FragmentItemSharePosterBinding.bind(this.requireView()) }
    } else {
        FragmentViewBindingProperty<SharePosterItemFragment, FragmentItemSharePosterBinding> { FragmentItemSharePosterBinding.bind(this.requireView()) }
    }

    private var mUrl: String? = null
    private var mCloseClick: (() -> Unit)? = null
    private var mIsFirstPage = false
    private var mBitmap: Bitmap? = null

    /**
     * The layout is inflated without a parent, so no parent layout params are applied.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_item_share_poster, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mUrl = arguments?.getString(INTENT_KEY_IMG_URL)
        // A missing URL argument means no load starts, and the loading view stays as the layout
        // leaves it.
        mUrl?.let { loadPosterImage(it) }
        arguments?.getString(INTENT_KEY_IMG_TITLE)

        // With no arguments the flag falls back to false, which passes false to show for the close
        // button.
        vBinding.ivClose.show(arguments?.getBoolean(INTENT_KEY_SHOW_CLOSE) ?: false)
        vBinding.ivClose.singleClick {
            mCloseClick?.invoke()
        }
    }

    /**
     * 加载分享图片
     */
    private fun loadPosterImage(url: String) {
        // SIZE_ORIGINAL loads the bitmap at its full pixel size rather than the view size. The
        // aspect-fit maths in onLoadShareBitmapSuccess depends on those real dimensions.
        Glide.with(vBinding.ivShare)
                .asBitmap()
                .load(url)
                .override(Target.SIZE_ORIGINAL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                    ) {
                        // Posting to the view queue runs the sizing on the UI thread in a later
                        // message, where rlRoot's width is read.
                        vBinding.ivShare.post {
                            onLoadShareBitmapSuccess(resource)
                        }

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        vBinding.loadingView.gone()
                        vBinding.netErrorview.show()
                        vBinding.netErrorview.setErrorString("图片加载失败")
                        // Retry reruns the whole load with the stored URL. A later success hides
                        // the error view again.
                        vBinding.netErrorview.setReloadListener {
                            mUrl?.let {
                                loadPosterImage(mUrl ?: "")
                            }
                        }
                    }
                })
    }

    /**
     * 加载分享海报成功
     */
    private fun onLoadShareBitmapSuccess(bitmap: Bitmap) {
        this.mBitmap = bitmap
        // baseActivity must be non-null when the posted runnable runs, so the fragment has to
        // still be attached. With a 1080x2340 screen the limits are 864x1638.
        val parentMaxWidth = (getScreenWidth(baseActivity!!) * 0.8).toInt()
        val parentMaxHeight = (getScreenHeight(baseActivity!!) * 0.7).toInt()

        var surfaceViewWidth = parentMaxWidth
        var surfaceViewHeight = parentMaxHeight
        val actualWidth = vBinding.rlRoot.width
        // The width limit shrinks to the root layout's actual width when that is narrower than 80%
        // of the screen.
        if (actualWidth < parentMaxWidth) {
            surfaceViewWidth = actualWidth
        }

        //算等比缩放后的实际宽高
        val bitmapHeight = bitmap.height
        val bitmapWidth = bitmap.width
        // The image is fitted inside the box. The longer side is tried against its limit first,
        // and the other side is scaled down if it overflows. Example: a 750x1334 bitmap in an
        // 864x1638 box gives targetWidth 920. That exceeds 864, so the height becomes 864/750*1334
        // = 1536, for a final 864x1536.
        if (bitmapHeight > bitmapWidth) {
            //图片为纵长模式
            val targetWidth = (surfaceViewHeight / bitmapHeight.toFloat() * bitmapWidth).toInt()
            if (targetWidth > surfaceViewWidth) {
                surfaceViewHeight =
                        (surfaceViewWidth / bitmapWidth.toFloat() * bitmapHeight).toInt()
            } else {
                surfaceViewWidth = targetWidth
            }
        } else {
            // Landscape or square case. Example: a 1200x600 bitmap in an 864x1638 box gives
            // targetHeight 432. That fits, so the final size is 864x432.
            val targetHeight = (surfaceViewWidth / bitmapWidth.toFloat() * bitmapHeight).toInt()
            if (targetHeight > surfaceViewHeight) {
                surfaceViewWidth =
                        (surfaceViewHeight / bitmapHeight.toFloat() * bitmapWidth).toInt()
            } else {
                surfaceViewHeight = targetHeight
            }
        }

        vBinding.ivShare.layoutParams = vBinding.ivShare.layoutParams.apply {
            width = surfaceViewWidth
            height = surfaceViewHeight
        }
        vBinding.loadingView.gone()
        vBinding.netErrorview.gone()
        vBinding.ivShare.setImageBitmap(bitmap)
    }

    /**
     * 选中时显示描述信息，否则隐藏描述信息
     */
    fun onPageSelectedChanged(isSelected: Boolean) {
        // Only runs while the fragment is added. The binding lookup still needs the fragment's
        // view to exist.
        if (isAdded) {
            vBinding.tvDescription?.show(isSelected)
        }
    }

    fun setIsFirstPage(isFirstPage: Boolean) {
        this.mIsFirstPage = isFirstPage
    }

    /**
     * Returns null until a load has succeeded.
     */
    fun getBitmap(): Bitmap? = mBitmap
}
