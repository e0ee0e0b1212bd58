package io.dcloud.uniplugin.dialog;

/**
 * Called once the layout is inflated so fields can fill in the views.
 */
public interface OnBindViewListener {
	/** This method binds view. */
	void bindView(BindViewHolder viewHolder);
}
