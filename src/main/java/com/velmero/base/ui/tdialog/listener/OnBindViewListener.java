package com.velmero.base.ui.tdialog.listener;

import com.velmero.base.ui.tdialog.base.BindViewHolder;

/**
 * Called once the layout is inflated so fields can fill in the views.
 */
public interface OnBindViewListener {
	/** This method binds view. */
	void bindView(BindViewHolder viewHolder);
}
