/*
 * Binds the rc_message_item layout, whose root must be a ConstraintLayout, to nineteen public
 * fields. Eighteen are children found by id, and one, rcClContent, is the root itself. inflate
 * builds the tree and hands it to bind, which looks the children up in a fixed order inside a
 * labelled block. The private constructor is reached only when every lookup returned a view.
 * Otherwise bind leaves the block with id holding the failed lookup and throws
 * NullPointerException. Because every child is required, any variant of this layout must contain
 * all eighteen ids, including the read-receipt, edit-status and both portrait views. Otherwise
 * bind throws for every row built from it.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.velmero.cikexinli.R;

public final class RcMessageItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view object as rcClContent, since bind passes the root
     * for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final ConstraintLayout rcClContent;

    @NonNull
    public final FrameLayout rcContent;

    @NonNull
    public final TextView rcEditStatusContent;

    @NonNull
    public final ImageView rcEditStatusFailed;

    @NonNull
    public final LinearLayout rcEditStatusLayout;

    @NonNull
    public final ProgressBar rcEditStatusProgress;

    @NonNull
    public final LinearLayout rcLayout;

    @NonNull
    public final RImageView rcLeftPortrait;

    @NonNull
    public final ProgressBar rcProgress;

    @NonNull
    public final ImageView rcReadReceipt;

    @NonNull
    public final TextView rcReadReceiptRequest;

    @NonNull
    public final TextView rcReadReceiptStatus;

    @NonNull
    public final RImageView rcRightPortrait;

    @NonNull
    public final ImageView rcSelected;

    @NonNull
    public final TextView rcTime;

    @NonNull
    public final TextView rcTitle;

    @NonNull
    public final View rcVEdit;

    @NonNull
    public final ImageView rcWarning;

    /**
     * Private, so bind is the only caller. All twenty arguments are non-null by the time it runs.
     */
    private RcMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llContent,
            @NonNull ConstraintLayout rcClContent, @NonNull FrameLayout rcContent,
            @NonNull TextView rcEditStatusContent, @NonNull ImageView rcEditStatusFailed,
            @NonNull LinearLayout rcEditStatusLayout, @NonNull ProgressBar rcEditStatusProgress,
            @NonNull LinearLayout rcLayout, @NonNull RImageView rcLeftPortrait, @NonNull ProgressBar rcProgress,
            @NonNull ImageView rcReadReceipt, @NonNull TextView rcReadReceiptRequest,
            @NonNull TextView rcReadReceiptStatus, @NonNull RImageView rcRightPortrait, @NonNull ImageView rcSelected,
            @NonNull TextView rcTime, @NonNull TextView rcTitle, @NonNull View rcVEdit, @NonNull ImageView rcWarning) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.rcClContent = rcClContent;
        this.rcContent = rcContent;
        this.rcEditStatusContent = rcEditStatusContent;
        this.rcEditStatusFailed = rcEditStatusFailed;
        this.rcEditStatusLayout = rcEditStatusLayout;
        this.rcEditStatusProgress = rcEditStatusProgress;
        this.rcLayout = rcLayout;
        this.rcLeftPortrait = rcLeftPortrait;
        this.rcProgress = rcProgress;
        this.rcReadReceipt = rcReadReceipt;
        this.rcReadReceiptRequest = rcReadReceiptRequest;
        this.rcReadReceiptStatus = rcReadReceiptStatus;
        this.rcRightPortrait = rcRightPortrait;
        this.rcSelected = rcSelected;
        this.rcTime = rcTime;
        this.rcTitle = rcTitle;
        this.rcVEdit = rcVEdit;
        this.rcWarning = rcWarning;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RcMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params from its XML attributes and does not
        // attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RcMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false so that root is the item itself rather than parent. The optional
        // addView that follows needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.rc_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RcMessageItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            // ll_content is checked before the root cast below, so an item missing ll_content
            // reports that id even if its root is also of the wrong type.
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            // rcClContent is the root cast to ConstraintLayout, not a lookup, so it sets no id and
            // can never be named as missing. A wrong root type throws ClassCastException here.
            ConstraintLayout rcClContent = (ConstraintLayout) rootView;

            // rc_content is a FrameLayout, distinct from the LinearLayout ll_content above. Both
            // must exist.
            id = R.id.rc_content;
            FrameLayout rcContent = ViewBindings.findChildViewById(rootView, id);
            if (rcContent == null) {
                break missingId;
            }

            id = R.id.rc_edit_status_content;
            TextView rcEditStatusContent = ViewBindings.findChildViewById(rootView, id);
            if (rcEditStatusContent == null) {
                break missingId;
            }

            id = R.id.rc_edit_status_failed;
            ImageView rcEditStatusFailed = ViewBindings.findChildViewById(rootView, id);
            if (rcEditStatusFailed == null) {
                break missingId;
            }

            // The edit-status layout and its three parts, content, failed icon and progress, are
            // looked up as separate required views. Removing the layout from the XML also removes
            // its children, and bind then stops at the first of those it checks,
            // rc_edit_status_content.
            id = R.id.rc_edit_status_layout;
            LinearLayout rcEditStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (rcEditStatusLayout == null) {
                break missingId;
            }

            id = R.id.rc_edit_status_progress;
            ProgressBar rcEditStatusProgress = ViewBindings.findChildViewById(rootView, id);
            if (rcEditStatusProgress == null) {
                break missingId;
            }

            id = R.id.rc_layout;
            LinearLayout rcLayout = ViewBindings.findChildViewById(rootView, id);
            if (rcLayout == null) {
                break missingId;
            }

            id = R.id.rc_left_portrait;
            RImageView rcLeftPortrait = ViewBindings.findChildViewById(rootView, id);
            if (rcLeftPortrait == null) {
                break missingId;
            }

            // If rc_progress is absent, the nine views found before it are discarded and id keeps
            // R.id.rc_progress for the message. Lookups after it are never attempted.
            id = R.id.rc_progress;
            ProgressBar rcProgress = ViewBindings.findChildViewById(rootView, id);
            if (rcProgress == null) {
                break missingId;
            }

            id = R.id.rc_read_receipt;
            ImageView rcReadReceipt = ViewBindings.findChildViewById(rootView, id);
            if (rcReadReceipt == null) {
                break missingId;
            }

            id = R.id.rc_read_receipt_request;
            TextView rcReadReceiptRequest = ViewBindings.findChildViewById(rootView, id);
            if (rcReadReceiptRequest == null) {
                break missingId;
            }

            id = R.id.rc_read_receipt_status;
            TextView rcReadReceiptStatus = ViewBindings.findChildViewById(rootView, id);
            if (rcReadReceiptStatus == null) {
                break missingId;
            }

            // Both portraits are required, so a layout that shows only one side must still contain
            // the other, perhaps hidden.
            id = R.id.rc_right_portrait;
            RImageView rcRightPortrait = ViewBindings.findChildViewById(rootView, id);
            if (rcRightPortrait == null) {
                break missingId;
            }

            id = R.id.rc_selected;
            ImageView rcSelected = ViewBindings.findChildViewById(rootView, id);
            if (rcSelected == null) {
                break missingId;
            }

            id = R.id.rc_time;
            TextView rcTime = ViewBindings.findChildViewById(rootView, id);
            if (rcTime == null) {
                break missingId;
            }

            id = R.id.rc_title;
            TextView rcTitle = ViewBindings.findChildViewById(rootView, id);
            if (rcTitle == null) {
                break missingId;
            }

            // Declared as a plain View, so any widget class under rc_v_edit passes the assignment.
            // Only its presence is checked.
            id = R.id.rc_v_edit;
            View rcVEdit = ViewBindings.findChildViewById(rootView, id);
            if (rcVEdit == null) {
                break missingId;
            }

            id = R.id.rc_warning;
            ImageView rcWarning = ViewBindings.findChildViewById(rootView, id);
            if (rcWarning == null) {
                break missingId;
            }

            // rootView and rcClContent receive the same object, so changing the root's type means
            // changing both parameters and the cast above.
            return new RcMessageItemBinding((ConstraintLayout) rootView, llContent, rcClContent, rcContent,
                    rcEditStatusContent, rcEditStatusFailed, rcEditStatusLayout, rcEditStatusProgress, rcLayout,
                    rcLeftPortrait, rcProgress, rcReadReceipt, rcReadReceiptRequest, rcReadReceiptStatus,
                    rcRightPortrait, rcSelected, rcTime, rcTitle, rcVEdit, rcWarning);
        }
        // The id is the last one assigned before the break, so the message names the view that was
        // missing, for example com.velmero.cikexinli:id/rc_warning.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
