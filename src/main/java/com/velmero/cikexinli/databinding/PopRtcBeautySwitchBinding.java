/*
 * Wraps the pop_rtc_beauty_switch layout in an object whose final fields hold its five looked-up
 * children and its LinearLayout root. Both inflate methods build the tree and pass its root to
 * bind, which finds each child by id in a fixed order and calls the private constructor only after
 * all of them are found. The root is kept twice, as the private rootView that getRoot returns and
 * as the public llRoot.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;

public final class PopRtcBeautySwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDownArrow;

    @NonNull
    public final ImageView ivUpArrow;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final RTextView rtvNoBeauty;

    @NonNull
    public final RTextView rtvNoBeauty1;

    @NonNull
    public final RTextView rtvNoBeauty2;

    /**
     * Private, so bind is the only caller, and every argument has already passed its null check
     * there.
     */
    private PopRtcBeautySwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDownArrow,
            @NonNull ImageView ivUpArrow, @NonNull LinearLayout llRoot, @NonNull RTextView rtvNoBeauty,
            @NonNull RTextView rtvNoBeauty1, @NonNull RTextView rtvNoBeauty2) {
        this.rootView = rootView;
        this.ivDownArrow = ivDownArrow;
        this.ivUpArrow = ivUpArrow;
        this.llRoot = llRoot;
        this.rtvNoBeauty = rtvNoBeauty;
        this.rtvNoBeauty1 = rtvNoBeauty1;
        this.rtvNoBeauty2 = rtvNoBeauty2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopRtcBeautySwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so layout
        // attributes on the XML root are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopRtcBeautySwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps root pointing at the inflated view rather than at
        // parent, which bind needs. A non-null parent still supplies layout params. When
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.pop_rtc_beauty_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopRtcBeautySwitchBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_down_arrow;
            ImageView ivDownArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDownArrow == null) {
                break missingId;
            }

            id = R.id.iv_up_arrow;
            ImageView ivUpArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivUpArrow == null) {
                break missingId;
            }

            // llRoot is the root itself, not a lookup, so it sets no id and can never be the view
            // reported missing. The cast throws ClassCastException if the layout root is another
            // type.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.rtv_no_beauty;
            RTextView rtvNoBeauty = ViewBindings.findChildViewById(rootView, id);
            if (rtvNoBeauty == null) {
                break missingId;
            }

            id = R.id.rtv_no_beauty1;
            RTextView rtvNoBeauty1 = ViewBindings.findChildViewById(rootView, id);
            if (rtvNoBeauty1 == null) {
                break missingId;
            }

            id = R.id.rtv_no_beauty2;
            RTextView rtvNoBeauty2 = ViewBindings.findChildViewById(rootView, id);
            if (rtvNoBeauty2 == null) {
                break missingId;
            }

            return new PopRtcBeautySwitchBinding((LinearLayout) rootView, ivDownArrow, ivUpArrow, llRoot, rtvNoBeauty,
                    rtvNoBeauty1, rtvNoBeauty2);
        }
        // If rtv_no_beauty1 is absent, id still holds R.id.rtv_no_beauty1 from its lookup, so the
        // message names it, and the views already found are dropped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
