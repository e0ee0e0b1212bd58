/*
 * A dialog fragment set up through its Builder. Each setter writes straight into the one TDialog
 * the builder holds, and create() returns that same instance. The overridden getters supply the
 * layout, dim amount, outside-touch cancelling, width, gravity, animation and tag. bindView wraps
 * the inflated view in a BindViewHolder, lets the bind listener fill it, then attaches the click
 * listener to each registered id. show() uses the FragmentManager given to the builder.
 */
package com.velmero.base.ui.tdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.velmero.base.ui.tdialog.base.BindViewHolder;
import com.velmero.base.ui.tdialog.base.TBaseDialogFragment;
import com.velmero.base.ui.tdialog.listener.OnBindViewListener;
import com.velmero.base.ui.tdialog.listener.OnViewClickListener;

/** A dialog built from a layout: the builder sets its look, binding and clicks. */
public class TDialog extends TBaseDialogFragment {

    /**
     * Set only by the Builder and read by show().
     */
    private FragmentManager fragmentManager;
    private int layoutRes;
    private String tag = TAG;
    /**
     * Starts at the shared default until setDimAmount replaces it.
     */
    private float dimAmount = Companion.getDEFAULT_DIMAMOUNT();
    private boolean cancelableOutside = true;
    /**
     * Stays WRAP_CONTENT unless setScreenWidthAspect turns it into a fixed pixel width.
     */
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    /**
     * Null means no animation was set.
     */
    private Integer animationRes;
    private OnBindViewListener onBindViewListener;
    private OnViewClickListener onViewClickListener;
    /**
     * Empty by default, so no views get the click listener.
     */
    private int[] clickIds = new int[0];

    @Override
    protected int getLayoutRes() {
        return layoutRes;
    }

    @Override
    protected View getDialogView() {
        return null;
    }

    @Override
    protected void bindView(View view) {
        // A new holder per bind, so its view cache lives only as long as this view.
        BindViewHolder holder = new BindViewHolder(view, this);
        if (onBindViewListener != null) onBindViewListener.bindView(holder);
        // Without a click listener the registered ids are ignored, and ids not found in the layout
        // are skipped below.
        if (onViewClickListener == null) return;
        for (int id : clickIds) {
            View clickable = holder.getView(id);
            if (clickable != null) {
                // The listener receives the holder, the clicked view and this dialog.
                clickable.setOnClickListener(v -> onViewClickListener.onViewClick(holder, v, this));
            }
        }
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    protected boolean isCancelableOutside() {
        return cancelableOutside;
    }

    @Override
    protected int getDialogWidth() {
        return width;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    protected Integer getDialogAnimationRes() {
        return animationRes;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }

    public TDialog show() {
        // fragmentManager is set only through the Builder, so show() relies on a dialog built that
        // way.
        show(fragmentManager);
        return this;
    }

    public static class Builder {
        /**
         * A single instance per builder: create() returns it each time, and setters called after
         * create still change it.
         */
        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        public Builder setTag(String tag) {
            dialog.tag = tag;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancleableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            // The width is computed once, here, from the given context.
            dialog.width = Companion.getScreenWidthInAspect(context, widthAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            dialog.animationRes = animationRes;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.onBindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            // Replaces any ids registered earlier instead of adding to them.
            dialog.clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.onViewClickListener = listener;
            return this;
        }

        public TDialog create() {
            return dialog;
        }
    }
}
