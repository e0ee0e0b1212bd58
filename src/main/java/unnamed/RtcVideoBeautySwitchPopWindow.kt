/*
 * A popup offers three beauty options (off, effect 1 and effect 2), highlights the current one and
 * reports a tap to a registered listener before closing. Setting the content view leads
 * onViewCreated to bind the layout, sync the highlight and attach one click handler to all three
 * options. The init block then shows the up or down arrow from isLocateBottom.
 */
package unnamed

import android.content.Context
import android.view.View
import com.velmero.base.extension1.SingleClickListener
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.setViews
import com.velmero.base.extension1.show
import com.velmero.base.extension1.toast
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.PopRtcBeautySwitchBinding
import razerdp.basepopup.BasePopupWindow

class RtcVideoBeautySwitchPopWindow(
    context: Context,
    private val beautyType: Int,
    val isLocateBottom: Boolean
) : BasePopupWindow(context) {

    /**
     * Receives the picked type (0, 1 or 2); while null, a tap still updates the highlight and
     * dismisses.
     */
    private var mBeautySelectListener: ((Int) -> Unit)? = null
    private var viewBinding: PopRtcBeautySwitchBinding? = null

    init {
        // BasePopup 3 takes the content view here, once the fields above are set; its
        // onViewCreated binds viewBinding, which the arrows below need
        setContentView(createPopupById(R.layout.pop_rtc_beauty_switch))

        // The safe call skips the arrow setup when viewBinding has not been bound yet.
        viewBinding?.apply {
            setBeautyType(this, beautyType)
            if (isLocateBottom) {
                ivUpArrow.show()
                ivDownArrow.gone()
            } else {
                ivUpArrow.gone()
                ivDownArrow.show()
            }
        }

    }




    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        viewBinding = PopRtcBeautySwitchBinding.bind(contentView.findViewById(R.id.ll_root))
        setBeautyType(viewBinding!!, beautyType)
        setViews(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                // Only the two effect views map to 1 and 2, so rtvNoBeauty, the third registered
                // view, falls to else and yields 0.
                val type = when (v) {
                    viewBinding!!.rtvNoBeauty1 -> {
                        toast("已选择美颜效果1")
                        1
                    }
                    viewBinding!!.rtvNoBeauty2 -> {
                        toast("已选择美颜效果2")
                        2
                    }
                    else -> {
                        toast("已关闭美颜")
                        0
                    }
                }
                // The highlight is updated before the listener runs and the popup closes.
                setBeautyType(viewBinding!!, type)
                mBeautySelectListener?.invoke(type)
                dismiss()
            }
        }, viewBinding!!.rtvNoBeauty, viewBinding!!.rtvNoBeauty1, viewBinding!!.rtvNoBeauty2)
    }

    private fun setBeautyType(
        viewBeautySwitchBinding: PopRtcBeautySwitchBinding,
        beautyType: Int
    ) {
        // Any value other than 0 or 1 selects the second effect; beautyType 5 highlights
        // rtvNoBeauty2.
        when (beautyType) {
            0 -> {
                viewBeautySwitchBinding.rtvNoBeauty.isSelected = true
                viewBeautySwitchBinding.rtvNoBeauty1.isSelected = false
                viewBeautySwitchBinding.rtvNoBeauty2.isSelected = false
            }
            1 -> {
                viewBeautySwitchBinding.rtvNoBeauty.isSelected = false
                viewBeautySwitchBinding.rtvNoBeauty1.isSelected = true
                viewBeautySwitchBinding.rtvNoBeauty2.isSelected = false
            }
            else -> {
                viewBeautySwitchBinding.rtvNoBeauty.isSelected = false
                viewBeautySwitchBinding.rtvNoBeauty1.isSelected = false
                viewBeautySwitchBinding.rtvNoBeauty2.isSelected = true
            }
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    fun setSelectBeautyListener(listener: (Int) -> Unit):RtcVideoBeautySwitchPopWindow {
        mBeautySelectListener = listener
        return this
    }
}
