/*
 * Builds a web page title bar with a back icon, a title and up to two right-hand buttons, all
 * inflated into this FrameLayout at construction. The public setters return the view so calls can
 * be chained. setTitle sets the text and then queues a margin update so the title stays centered
 * between the back icon and the right-hand group. setRightText fills the two button slots from a
 * list and reports taps to the caller by slot index.
 */
package com.velmero.source.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velmero.base.R
import com.velmero.base.extension1.dp2px
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.show
import com.velmero.base.extension1.singleClick
import com.velmero.base.ui.image.ImageLoader
import com.velmero.base.ui.image.ImageUrl
import com.velmero.source.databinding.ViewWebpageTitleBinding
import com.velmero.source.datas.H5TitleButton
import kotlin.math.max

class WebTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var viewBinding: ViewWebpageTitleBinding

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        viewBinding = ViewWebpageTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Runs in post so the widths are read after a layout pass. Both sides get the larger width to
     * keep the title symmetric: a 40px back icon and a 96px right group give 96px margins on each
     * side. The params are assigned back so the new margins take effect.
     */
    private fun setMargin() {
        this.post {
            val maxMargin = max(viewBinding.ivBack.width, viewBinding.llRight.width)
            (viewBinding.tvTitleText.layoutParams as LayoutParams).apply {
                marginStart = maxMargin
                marginEnd = maxMargin
            }.let {
                viewBinding.tvTitleText.layoutParams = it
            }
        }
    }

    /**
     * Each call queues a fresh margin update based on the widths at that moment.
     */
    fun setTitle(title: String): WebTitleView {
        viewBinding.tvTitleText.text = title
        setMargin()
        return this
    }

    fun setRightText(
        rightBtnList: List<H5TitleButton>?,
        rightBtnClickCallBack: (position: Int) -> Unit,
    ): WebTitleView {
        // A null or empty list hides the whole right-hand group.
        if (rightBtnList.isNullOrEmpty()) {
            viewBinding.llRight.gone()
            return this
        }
        viewBinding.llRight.show()
        // Only the first two entries are used, so a list of three fills slots 0 and 1.
        val mRightBtnList = if (rightBtnList.size > 2) {
            rightBtnList.subList(0, 2)
        } else {
            rightBtnList
        }
        // With one entry, the second slot is hidden because the loop never reaches it.
        if (mRightBtnList.size < 2) {
            viewBinding.llRight2.gone()
        }
        mRightBtnList.forEachIndexed { index, it ->
            if (index == 0) {
                // An entry is shown only when visible equals 1. If it has an image, the image
                // replaces the text.
                if (it.visible == 1) {
                    viewBinding.llRight1.show()
                    if (!it.showImage.isNullOrEmpty()) {
                        viewBinding.ivRight1.show()
                        viewBinding.tvRight1.gone()
                        // The image is requested 18dp high, with 0 passed for the width.
                        val mUrl = ImageUrl.Builder().setSize(0, dp2px(18))
                            .build(it.showImage).url
                        ImageLoader.loadImage(mUrl, viewBinding.ivRight1)
                    } else {
                        viewBinding.ivRight1.gone()
                        viewBinding.tvRight1.show()
                        viewBinding.tvRight1.text = it.showName
                    }
                    viewBinding.llRight1.singleClick {
                        // The callback receives the slot index, which is also the entry's position
                        // in the list.
                        rightBtnClickCallBack(0)
                    }
                } else {
                    viewBinding.llRight1.gone()
                }
            } else {
                if (it.visible == 1) {
                    viewBinding.llRight2.show()
                    if (!it.showImage.isNullOrEmpty()) {
                        viewBinding.ivRight2.show()
                        viewBinding.tvRight2.gone()
                        val mUrl = ImageUrl.Builder().setSize(0, dp2px(18))
                            .build(it.showImage).url
                        ImageLoader.loadImage(mUrl, viewBinding.ivRight2)
                    } else {
                        viewBinding.ivRight2.gone()
                        viewBinding.tvRight2.show()
                        viewBinding.tvRight2.text = it.showName
                    }
                    viewBinding.llRight2.singleClick {
                        rightBtnClickCallBack(1)
                    }
                } else {
                    viewBinding.llRight2.gone()
                }
            }
        }
        return this
    }

    fun setBackClickListener(listener: (View) -> Unit): WebTitleView {
        // The caller's listener runs first, and the click is then reported to the Sensors
        // analytics helper.
        viewBinding.ivBack.setOnClickListener {
            listener.invoke(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return this
    }

    fun getTitleBarHeight(): Int {
        // The dimension is truncated to an Int.
        return resources.getDimension(R.dimen.title_bar_height).toInt()
    }
}
