/*
 * Wraps a dialog's root view with a cache keyed by id, so each view is looked up once with
 * findViewById.
 */
package com.velmero.base.ui.tdialog.base;

import android.util.SparseArray;
import android.view.View;

import com.velmero.base.ui.tdialog.TDialog;

/** Finds and caches the views of a dialog's layout. */
public class BindViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    public final View bindView;
    public final TDialog dialog;

    public BindViewHolder(View view, TDialog dialog) {
        this.bindView = view;
        this.dialog = dialog;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
