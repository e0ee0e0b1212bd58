/*
 * Binds the rc_item_information_notification_message layout, whose root must be an RLinearLayout,
 * to the two TextView fields rcEdit and rcMsg. inflate builds the tree and passes it to bind. bind
 * looks both fields up by id and throws NullPointerException naming the first one missing before
 * the private constructor is ever called.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.velmero.cikexinli.R;

public final class RcItemInformationNotificationMessageBinding implements ViewBinding {
    @NonNull
    private final RLinearLayout rootView;

    @NonNull
    public final TextView rcEdit;

    @NonNull
    public final TextView rcMsg;

    /**
     * Only bind calls this, after both lookups succeeded.
     */
    private RcItemInformationNotificationMessageBinding(@NonNull RLinearLayout rootView, @NonNull TextView rcEdit,
            @NonNull TextView rcMsg) {
        this.rootView = rootView;
        this.rcEdit = rcEdit;
        this.rcMsg = rcMsg;
    }

    @Override
    @NonNull
    public RLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RcItemInformationNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RcItemInformationNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and addView is done by hand, so bind gets the inflated root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.rc_item_information_notification_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RcItemInformationNotificationMessageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.rc_edit;
            TextView rcEdit = ViewBindings.findChildViewById(rootView, id);
            if (rcEdit == null) {
                break missingId;
            }

            id = R.id.rc_msg;
            TextView rcMsg = ViewBindings.findChildViewById(rootView, id);
            if (rcMsg == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root that is not an
            // RLinearLayout fails here with ClassCastException.
            return new RcItemInformationNotificationMessageBinding((RLinearLayout) rootView, rcEdit, rcMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
