/*
 * Shows a centred dialog, 85% of the screen width, where the user types a URL and taps launch to
 * open it in BaseWebViewActivity. The launch handler hides the soft keyboard for the input field,
 * reads the text, starts the web page and then closes the dialog.
 */
package com.velmero.cikexinli.test

import androidx.appcompat.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.widget.EditText
import com.velmero.base.extension1.hideSoftKeyboard
import com.velmero.base.ui.tdialog.TDialog
import com.velmero.base.ui.tdialog.base.BindViewHolder
import com.velmero.base.ui.tdialog.listener.OnViewClickListener
import com.velmero.cikexinli.R
import com.velmero.cikexinli.homepage.BaseWebViewActivity

object TestUtils {

    //展示输入Url自由跳转详情的弹窗
    fun showUrlInputDialog(activity: AppCompatActivity) {
        TDialog.Builder(activity.supportFragmentManager)
            .setLayoutRes(R.layout.dialog_input_url)
            .setScreenWidthAspect(activity, 0.85f)
            .setGravity(Gravity.CENTER)
            .setDialogAnimationRes(com.velmero.base.R.style.animate_dialog_scale)
            .addOnClickListener(R.id.tv_launch)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(
                    viewHolder: BindViewHolder,
                    view: View,
                    tDialog: TDialog
                ) {
                    when (view.id) {
                        R.id.tv_launch -> {
                            // The keyboard is hidden while the input field is still showing,
                            // before the dialog is closed further down.
                            hideSoftKeyboard(activity, viewHolder.getView(R.id.edit_content))
                            // The text is not trimmed or checked, so any spaces before or after it
                            // reach BaseWebViewActivity.launch unchanged.
                            val url =
                                viewHolder.getView<EditText>(R.id.edit_content).text.toString()
                            BaseWebViewActivity.launch(url)
                            // The dialog is closed only after the web activity launch has been
                            // requested.
                            tDialog.close()
                        }
                    }
                }
            })
            .create()
            .show()
    }
}
