/*
 * Binds the rc_conversationlist_item layout, whose root must be a ConstraintLayout, to twelve
 * public fields. Eleven of them are children found by id, and the twelfth, rcConversationItem, is
 * the root itself. The inflate methods only build the view tree and hand it to bind. bind looks
 * the children up one after another inside a labelled block and calls the private constructor only
 * when every lookup has returned a view. Otherwise it leaves the block and throws
 * NullPointerException naming the first id it failed to find. Callers therefore either get a
 * binding whose fields are all non-null or get an exception, never a partly filled object.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.velmero.cikexinli.R;

public final class RcConversationlistItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as rcConversationItem, because bind passes the
     * root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView rcConversationContent;

    @NonNull
    public final TextView rcConversationDate;

    @NonNull
    public final ConstraintLayout rcConversationItem;

    @NonNull
    public final ImageView rcConversationNoDisturb;

    @NonNull
    public final RImageView rcConversationPortrait;

    @NonNull
    public final RelativeLayout rcConversationPortraitRl;

    @NonNull
    public final ImageView rcConversationReadReceipt;

    @NonNull
    public final TextView rcConversationTitle;

    @NonNull
    public final RelativeLayout rcConversationUnread;

    @NonNull
    public final ImageView rcConversationUnreadBg;

    @NonNull
    public final TextView rcConversationUnreadCount;

    /**
     * Private, so bind is the only caller, and each argument has already been checked for null.
     */
    private RcConversationlistItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull TextView rcConversationContent, @NonNull TextView rcConversationDate,
            @NonNull ConstraintLayout rcConversationItem, @NonNull ImageView rcConversationNoDisturb,
            @NonNull RImageView rcConversationPortrait, @NonNull RelativeLayout rcConversationPortraitRl,
            @NonNull ImageView rcConversationReadReceipt, @NonNull TextView rcConversationTitle,
            @NonNull RelativeLayout rcConversationUnread, @NonNull ImageView rcConversationUnreadBg,
            @NonNull TextView rcConversationUnreadCount) {
        this.rootView = rootView;
        this.divider = divider;
        this.rcConversationContent = rcConversationContent;
        this.rcConversationDate = rcConversationDate;
        this.rcConversationItem = rcConversationItem;
        this.rcConversationNoDisturb = rcConversationNoDisturb;
        this.rcConversationPortrait = rcConversationPortrait;
        this.rcConversationPortraitRl = rcConversationPortraitRl;
        this.rcConversationReadReceipt = rcConversationReadReceipt;
        this.rcConversationTitle = rcConversationTitle;
        this.rcConversationUnread = rcConversationUnread;
        this.rcConversationUnreadBg = rcConversationUnreadBg;
        this.rcConversationUnreadCount = rcConversationUnreadCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RcConversationlistItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means layout attributes on the XML root give no layout params, and the
        // view is left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RcConversationlistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false so that root is the inflated row itself and not
        // parent. Attaching is done by hand afterwards, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.rc_conversationlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RcConversationlistItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in a fixed order, and the first one that returns null ends the block. If
            // both the date and the title are missing, only rc_conversation_date is reported,
            // because it is looked up first.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.rc_conversation_content;
            // The generic return of findChildViewById is assigned to TextView, so a view of
            // another class under this id fails with ClassCastException here rather than with the
            // missing-view message.
            TextView rcConversationContent = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationContent == null) {
                break missingId;
            }

            id = R.id.rc_conversation_date;
            TextView rcConversationDate = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationDate == null) {
                break missingId;
            }

            // Not a lookup: the root is cast directly, so no id is set for it and it cannot be the
            // view reported missing. A root that is not a ConstraintLayout throws
            // ClassCastException at this point, after three lookups have already succeeded.
            ConstraintLayout rcConversationItem = (ConstraintLayout) rootView;

            id = R.id.rc_conversation_no_disturb;
            ImageView rcConversationNoDisturb = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationNoDisturb == null) {
                break missingId;
            }

            id = R.id.rc_conversation_portrait;
            RImageView rcConversationPortrait = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationPortrait == null) {
                break missingId;
            }

            id = R.id.rc_conversation_portrait_rl;
            // A RelativeLayout is looked up here separately from the RImageView above. Both must
            // be present even if a caller only uses one of them.
            RelativeLayout rcConversationPortraitRl = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationPortraitRl == null) {
                break missingId;
            }

            id = R.id.rc_conversation_read_receipt;
            ImageView rcConversationReadReceipt = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationReadReceipt == null) {
                break missingId;
            }

            id = R.id.rc_conversation_title;
            TextView rcConversationTitle = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationTitle == null) {
                break missingId;
            }

            id = R.id.rc_conversation_unread;
            RelativeLayout rcConversationUnread = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationUnread == null) {
                break missingId;
            }

            id = R.id.rc_conversation_unread_bg;
            ImageView rcConversationUnreadBg = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationUnreadBg == null) {
                break missingId;
            }

            id = R.id.rc_conversation_unread_count;
            TextView rcConversationUnreadCount = ViewBindings.findChildViewById(rootView, id);
            if (rcConversationUnreadCount == null) {
                break missingId;
            }

            // The root is passed twice, as the private rootView and as rcConversationItem.
            // Changing the root's type means changing both parameters and the cast above.
            return new RcConversationlistItemBinding((ConstraintLayout) rootView, divider, rcConversationContent,
                    rcConversationDate, rcConversationItem, rcConversationNoDisturb, rcConversationPortrait,
                    rcConversationPortraitRl, rcConversationReadReceipt, rcConversationTitle, rcConversationUnread,
                    rcConversationUnreadBg, rcConversationUnreadCount);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // for example com.velmero.cikexinli:id/rc_conversation_title.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned on this path, so a caller never receives a binding with a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
