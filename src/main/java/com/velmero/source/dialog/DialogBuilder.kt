/*
 * Collects dialog texts, button labels, click actions and display flags through chained setters,
 * then build turns them into a TDialog inflated from one common layout and shows it through the
 * given FragmentManager. Each setter stores one value and returns the same builder, so calls can
 * come in any order, and only the values held when build runs are used. While binding, any text
 * view whose value is empty is hidden. One click listener then routes the three button ids to
 * their stored actions, passing the dialog as an IClose so an action can dismiss it.
 */
package com.velmero.source.dialog

import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.dp2px
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.setDrawableLeft
import com.velmero.base.extension1.show
import com.velmero.base.ui.tdialog.IClose
import com.velmero.base.ui.tdialog.TDialog
import com.velmero.base.ui.tdialog.base.BindViewHolder
import com.velmero.base.ui.tdialog.listener.OnBindViewListener
import com.velmero.base.ui.tdialog.listener.OnViewClickListener
import com.velmero.source.R

class DialogBuilder(val fragmentManager: FragmentManager) {

    private var mContent: String? = null
    private var mTitle: String? = null
    private var mTag: String? = null
    private var mLeftButton: String? = null
    private var mRightButton: String? = null
    private var mSingleButton: String? = null

    /**
     * Assigned unchanged to the content TextView's gravity in build; by default the content is
     * centred horizontally only.
     */
    private var mContentGravity = Gravity.CENTER_HORIZONTAL
    /**
     * 能否取消 点击外边
     */
    private var mCancleOutsideable = true
    /**
     * Each default action only closes the dialog, so a button given a label but no action still
     * dismisses it; the setters replace this default rather than adding to it.
     */
    private var mLeftBtnAction: ((IClose) -> Unit)? = { it.close() }
    private var mRightBtnAction: ((IClose) -> Unit)? = { it.close() }
    private var mSingleBtnAction: ((IClose) -> Unit)? = { it.close() }

    /**
     * Drawable resource id drawn to the left of the title; null means no drawable and no extra
     * padding.
     */
    private var mTitledrawableLeft: Int? = null

    /**
     * Selects the screen-width ratio in build: 0.4 when true, 0.78 otherwise, so a landscape
     * dialog covers less of the width.
     */
    private var mIsHorScreen = false

    fun setContent(contentText: String) = apply { mContent = contentText }

    fun setContentGravity(contentGravity: Int) = apply { mContentGravity = contentGravity }

    fun setTitle(title: String) = apply { mTitle = title }
    fun setTag(tag: String) = apply { mTag = tag }

    fun setLeftButton(leftButton: String) = apply { mLeftButton = leftButton }

    fun setRightButton(rightButton: String) = apply { mRightButton = rightButton }
    fun setSingleButton(singleButton: String) = apply { mSingleButton = singleButton }

    fun setCancleOutsideable(able: Boolean) = apply { mCancleOutsideable = able }

    //左边按钮点击
    fun setLeftBtnAction(action: (IClose) -> Unit): DialogBuilder {
        mLeftBtnAction = action
        return this
    }

    //右边按钮点击
    fun setRightBtnAction(action: (IClose) -> Unit): DialogBuilder {
        mRightBtnAction = action
        return this
    }

    /**
     * 单个按钮点击
     */
    fun setSingleBtnAction(action: (IClose) -> Unit): DialogBuilder {
        mSingleBtnAction = action
        return this
    }

    fun setTitleDrawableLeft(@DrawableRes drawable: Int) = apply { mTitledrawableLeft = drawable }

    /**
     * 横屏时使用较窄的弹窗宽度比例
     */
    fun setIsHorScreen(isHorScreen: Boolean) = apply { mIsHorScreen = isHorScreen }

    /**
     * Read-only views of the stored values; build reads the texts, tag, flags and actions through
     * these getters, but reads the content gravity and title drawable from the fields.
     */
    val leftButton: String?
        get() = mLeftButton

    val content: String?
        get() = mContent

    val rightButton: String?
        get() = mRightButton

    val singleButton: String?
        get() = mSingleButton

    val title: String?
        get() = mTitle

    val tag: String?
        get() = mTag

    val cancleOutsideable: Boolean
        get() = mCancleOutsideable

    val leftBtnAction: ((IClose) -> Unit)?
        get() = mLeftBtnAction

    val rightBtnAction: ((IClose) -> Unit)?
        get() = mRightBtnAction


    val singleBtnAction: ((IClose) -> Unit)?
        get() = mSingleBtnAction

    /**
     * The JvmName makes Java callers use getIsHorScreen instead of the isHorScreen getter Kotlin
     * would otherwise generate for an is-prefixed property.
     */
    @get:JvmName("getIsHorScreen")
    val isHorScreen: Boolean
        get() = mIsHorScreen

    /**
     * Each call creates and shows a new dialog, dimmed to 0.6 with a scale animation, tagged with
     * the custom tag or with CommonDialogFragment when none was set; no field is reset, so a
     * second call shows a second dialog with the same settings.
     */
    fun build() {
        TDialog.Builder(fragmentManager).setLayoutRes(R.layout.dialog_fragment_common_new)
            .setTag(tag ?: "CommonDialogFragment")
            .setDimAmount(0.6f)
            .setCancleableOutside(cancleOutsideable)
            .setScreenWidthAspect(
                BaseApplication.appContext,
                if (isHorScreen) 0.4f else 0.78f
            )
            .setDialogAnimationRes(com.velmero.base.R.style.animate_dialog_scale)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    val llTwoBtn = viewHolder.getView<LinearLayout>(R.id.ll_two_btn)
                    val tvTitle = viewHolder.getView<TextView>(R.id.tv_title)
                    val tvContent = viewHolder.getView<TextView>(R.id.tv_content)
                    val rtvLeft = viewHolder.getView<TextView>(R.id.rtv_left)
                    val rtvRight = viewHolder.getView<TextView>(R.id.rtv_right)
                    val tvSingle = viewHolder.getView<TextView>(R.id.rtv_single)
                    tvContent.gravity = mContentGravity
                    // Scrolling movement lets long content scroll inside its TextView instead of
                    // being cut off.
                    tvContent.movementMethod = ScrollingMovementMethod.getInstance()
                    //标题
                    if (!TextUtils.isEmpty(title)) {
                        tvTitle.text = title
                    } else {
                        tvTitle.gone()
                    }
                    //内容
                    if (!TextUtils.isEmpty(content)) {
                        tvContent.text = content
                    } else {
                        tvContent.gone()
                    }
                    // The two-button row stays visible if either label is non-empty, and both
                    // texts are set even when one is null. For example, with only a left label,
                    // the right button still shows but carries no text.
                    if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
                        rtvLeft.text = leftButton
                        rtvRight.text = rightButton
                    } else {
                        llTwoBtn.gone()
                    }
                    // The single button depends on its own label only, so if both kinds of label
                    // are set the two-button row and the single button both appear.
                    if (!TextUtils.isEmpty(singleButton)) {
                        tvSingle.text = singleButton
                        tvSingle.show()
                    } else {
                        tvSingle.gone()
                    }

                    //标题左边是否包含图片
                    mTitledrawableLeft?.let {
                        tvTitle.setDrawableLeft(it)
                        // A 3dp gap, converted to pixels, separates the drawable from the title
                        // text.
                        tvTitle.compoundDrawablePadding = 3.dp2px()
                    }
                }
            })
            .addOnClickListener(R.id.rtv_left, R.id.rtv_right, R.id.rtv_single)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(viewHolder: BindViewHolder, view: View, tDialog: TDialog) {
                    when (view.id) {
                        R.id.rtv_left -> {
                            // A null action is skipped through safe invocation, and the dialog
                            // then stays open.
                            leftBtnAction?.invoke(tDialog)
                        }
                        R.id.rtv_right -> {
                            rightBtnAction?.invoke(tDialog)
                        }
                        R.id.rtv_single -> {
                            singleBtnAction?.invoke(tDialog)
                        }
                    }
                }
            })
            .create()
            .show()
    }
}
