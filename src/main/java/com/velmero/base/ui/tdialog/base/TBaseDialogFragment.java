/*
 * Abstract dialog fragment that builds its view from subclass hooks: onCreateView inflates
 * getLayoutRes() when the id is positive, lets a non-null getDialogView() replace it, then passes
 * the result, null if neither applies, to bindView before returning it.
 */
package com.velmero.base.ui.tdialog.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmero.base.ui.BaseDialogFragment;

/** Base Dialog class. */
public abstract class TBaseDialogFragment extends BaseDialogFragment {

    public static final String TAG = "TDialog";

    protected abstract int getLayoutRes();

    protected abstract void bindView(View v);

    protected abstract View getDialogView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (getLayoutRes() > 0) {
            view = getLayoutInflater().inflate(getLayoutRes(), container, false);
        }

        if (getDialogView() != null) {
            view = getDialogView();
        }

        bindView(view);
        return view;
    }
}
