/*
 * Test screen with two buttons. The first toggles an animation view between playing in an endless
 * back-and-forth loop and paused, and changes its own label to match. The second opens a
 * permission-request dialog: its close icon just dismisses it, and its open button dismisses it
 * and goes to the system permission settings. Both handlers are set in onShowContented after the
 * superclass call, through the view binding built from the activity's root view.
 */
package com.velmero.cikexinli.test

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import com.velmero.base.extension1.ActivityViewBindingProperty
import com.velmero.base.extension1.findRootView
import com.velmero.base.extension1.singleClick
import com.velmero.base.ui.tdialog.TDialog
import com.velmero.base.ui.tdialog.base.BindViewHolder
import com.velmero.base.ui.tdialog.listener.OnViewClickListener
import com.velmero.base.utils.android.LaunchAndroidSystemSettingUtil
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.ActivityTestBinding
import com.velmero.source.SourceBaseActivityV2

class TestActivity : SourceBaseActivityV2() {

    override fun getContentViewId() = R.layout.activity_test

    /**
     * True while animationView is playing. Each click flips it, so the button label and the
     * animation state stay in step.
     */
    private var mIsAnim = false
    /**
     * The binding wraps the already inflated root view rather than inflating a new layout.
     */
    private val vBinding: ActivityTestBinding by ActivityViewBindingProperty<ComponentActivity, ActivityTestBinding> {
        ActivityTestBinding.bind(it.findRootView())
    }

    override fun onShowContented(savedInstanceState: Bundle?) {
        super.onShowContented(savedInstanceState)
        vBinding.btn.singleClick {
            if (mIsAnim) {
                vBinding.animationView.pauseAnimation()
                mIsAnim = false
                vBinding.btn.text = "开始"
            } else {
                vBinding.animationView.playAnimation()
                // Reverse mode with infinite repeats plays the animation forward, then backward,
                // without end until it is paused.
                vBinding.animationView.repeatMode = ValueAnimator.REVERSE
                vBinding.animationView.repeatCount = ValueAnimator.INFINITE
                mIsAnim = true
                vBinding.btn.text = "暂停"
            }
        }
        vBinding.btnTest.singleClick {
            // The dialog cannot be dismissed by tapping outside it, so the user has to use one of
            // its two buttons.
            TDialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_start_call_permission_request)
                .setDimAmount(0.8f)
                .setCancleableOutside(false)
                .setDialogAnimationRes(com.velmero.base.R.style.animate_dialog_scale)
                .addOnClickListener(R.id.iv_close, R.id.rtv_to_open)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(
                        viewHolder: BindViewHolder,
                        view: View,
                        tDialog: TDialog,
                    ) {
                        // Only the two IDs registered with addOnClickListener are handled here;
                        // any other view ID does nothing.
                        when (view.id) {
                            R.id.iv_close -> {
                                tDialog.close()
                            }

                            R.id.rtv_to_open -> {
                                // The dialog is closed before the app switches to the system
                                // permission settings page.
                                tDialog.close()
                                //跳转系统权限设置界面
                                LaunchAndroidSystemSettingUtil.toPermissionSystemSetting(this@TestActivity)
                            }
                        }
                    }
                })
                .create()
                .show()
        }
    }
}
