/*
 * Shows a popup built from the permission-description layout and puts the given text into its text
 * view, which onViewCreated looks up; setDesc can replace the text later.
 */
package com.velmero.base.utils.android

import android.content.Context
import android.view.View
import android.widget.TextView

import com.velmero.base.R

import razerdp.basepopup.BasePopupWindow

class RequestPermissionDescDialog(context: Context, desc: String):BasePopupWindow(context) {

    private var tv_permission_desc:TextView? = null

    init {
        setContentView(createPopupById(R.layout.dialog_persmission_desc))
    }

    init {
        // Runs after the first init block, so it only takes effect if the view lookup already
        // happened while the content view was set.
        tv_permission_desc?.text = desc
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        tv_permission_desc = contentView.findViewById<TextView>(R.id.tv_permission_desc)
    }

    fun setDesc(desc: String) {
        tv_permission_desc?.text = desc
    }

}
