/*
 * Builds a configurable confirm dialog. Callers chain the setters to store the title, content,
 * button labels, click callbacks and cancel behaviour, then show the dialog, and onCreateView
 * inflates the layout and applies the stored values through handleViewState. A text that
 * isTrimEmpty reports as empty hides its view, and the content text is larger when there is no
 * title. A button click passes the dialog itself as IClose, so the callback can call close, which
 * dismisses with state loss allowed. The click listener itself only runs the callback.
 */
package com.velmero.source.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velmero.base.ui.BaseDialogFragment
import com.velmero.base.ui.tdialog.IClose
import com.velmero.base.utils.kotin.StringUtils
import com.velmero.source.R

class CommonDialogFragment : BaseDialogFragment(), IClose {

    private var mTitleText: String? = null
    private var mContentText: CharSequence? = null
    private var mLeftButtonText: String? = null
    /**
     * Starts with a preset label, so the right button is shown even when no text is set. The left
     * button starts null and stays hidden unless a label is given.
     */
    private var mRightButtonText: String? = "确定"

    lateinit var mTvTitle: TextView
    lateinit var mTvContent: TextView
    lateinit var mTvLeft: TextView
    lateinit var mTvRight: TextView
    lateinit var mViewLine: View

    var mLeftRunnable: ((IClose) -> Unit)? = null
    var mRightRunnable: ((IClose) -> Unit)? = null
    /**
     * One flag drives both outside-touch cancelling and back handling: isCancelableOutside returns
     * it, and onBeforeBackPressed returns its negation.
     */
    var mTouchOusideAndBackCancled: Boolean = true


    fun setCancledTouchOutSideAndBack(canceledOnTouchOutSide: Boolean): CommonDialogFragment {
        this.mTouchOusideAndBackCancled = canceledOnTouchOutSide
        return this
    }

    fun setLeftRunnable(runnable: (IClose) -> Unit): CommonDialogFragment {
        this.mLeftRunnable = runnable
        return this
    }

    fun setRightRunnable(runnable: (IClose) -> Unit): CommonDialogFragment {
        this.mRightRunnable = runnable
        return this
    }


    fun setRightButtonText(rightButtonText: String): CommonDialogFragment {
        this.mRightButtonText = rightButtonText
        return this
    }

    fun setLeftButtonText(leftButtonText: String): CommonDialogFragment {
        this.mLeftButtonText = leftButtonText
        return this
    }

    /**
     * The setters only store values. They take effect when onCreateView runs handleViewState, so
     * they must be called before the view is created, or handleViewState must be called again
     * afterwards.
     */
    fun setContentText(content: CharSequence): CommonDialogFragment {
        this.mContentText = content
        return this
    }

    fun setTitleText(titleText: String): CommonDialogFragment {
        this.mTitleText = titleText
        return this
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.dialog_fragment_common, null)
        mTvTitle = contentView.findViewById(R.id.tv_title)
        mTvContent = contentView.findViewById(R.id.tv_item)
        mTvLeft = contentView.findViewById(R.id.tv_left)
        mTvRight = contentView.findViewById(R.id.tv_right)
        mViewLine = contentView.findViewById(R.id.left_line)
        handleViewState()
        // A recreated instance has lost its texts and callbacks set through the setters, so it closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
        return contentView;
    }

    /**
     * Needs the lateinit views bound by onCreateView, so calling it earlier throws. A text that
     * isTrimEmpty reports as empty leaves the view hidden, and the view keeps its layout text.
     */
    fun handleViewState() {
        mTvTitle.visibility = handleVisibility(mTitleText)
        mTvContent.visibility = handleVisibility(mContentText)
        mTvLeft.visibility = handleVisibility(mLeftButtonText)
        mTvRight.visibility = handleVisibility(mRightButtonText)
        mTvLeft.visibility = handleVisibility(mLeftButtonText)
        handleTvViewSetText(mTvTitle, mTitleText)
        handleTvViewSetText(mTvContent, mContentText)
        handleTvViewSetText(mTvLeft, mLeftButtonText)
        handleTvViewSetText(mTvRight, mRightButtonText)
        // For example, the title "Notice" gives 14dp content under it, while a null or empty title
        // gives 17dp because the content stands alone.
        if (mTitleText != null && mTitleText!!.isNotEmpty()) {
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        } else {
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        }
        // Listeners are set even on hidden buttons, and a null callback makes the click do
        // nothing.
        mTvLeft.setOnClickListener {
            mLeftRunnable?.invoke(this@CommonDialogFragment)
        }

        mTvRight.setOnClickListener {
            mRightRunnable?.invoke(this@CommonDialogFragment)
        }
    }


    /**
     * Returns GONE rather than INVISIBLE, so a hidden title or button takes no space in the
     * layout.
     */
    private fun handleVisibility(text: CharSequence?): Int {
        return if (StringUtils.isTrimEmpty(text)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Skips empty text, so the view keeps the text from its layout. handleVisibility hides that
     * view in the same case.
     */
    private fun handleTvViewSetText(textView: TextView, text: CharSequence?) {
        if (!StringUtils.isTrimEmpty(text)) {
            textView.text = text;
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun getGravity(): Int {
        return super.getGravity()
    }

    /**
     * Width is 80% of the screen, from getScreenWidthInAspect with a ratio of 0.8.
     */
    override fun getDialogWidth(): Int {
        return BaseDialogFragment.getScreenWidthInAspect(requireContext(), 0.8f)
    }

    override fun getDialogHeight(): Int {
        return super.getDialogHeight()
    }

    override fun getOnKeyListener(): DialogInterface.OnKeyListener? {
        return super.getOnKeyListener()
    }

    /**
     * Returns true exactly when cancelling is turned off, the inverse of isCancelableOutside.
     */
    override fun onBeforeBackPressed(): Boolean {
        return !mTouchOusideAndBackCancled
    }

    override fun isCancelableOutside(): Boolean {
        return mTouchOusideAndBackCancled
    }

    override fun getDialogAnimationRes(): Int? {
        return com.velmero.base.R.style.animate_dialog_scale
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override val fragmentTag: String
        get() = super.fragmentTag


    /**
     * Reached when a button callback calls close on the IClose it received.
     */
    override fun close() {
        //关闭Dialog
        dismissAllowingStateLoss()
    }

    interface CloseRunnable {
        fun run(close: IClose)
    }

}
