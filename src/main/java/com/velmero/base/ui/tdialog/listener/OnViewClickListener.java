package com.velmero.base.ui.tdialog.listener;

import android.view.View;

import com.velmero.base.ui.tdialog.TDialog;
import com.velmero.base.ui.tdialog.base.BindViewHolder;

/** Listener for click event of the view. */
public interface OnViewClickListener {

	/**
	 * This method can detect which view is clicked,
	 * and do something with it.
	 * @param viewHolder It is the view holder for holding view.
	 * @param view Current view.
	 * @param tDialog Current dialog.
	 */
	void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
