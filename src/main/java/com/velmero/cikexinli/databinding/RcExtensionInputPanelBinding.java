/*
 * Binds the rc_extension_input_panel layout to nine child views and its ConstraintLayout root.
 * These are a RongEditText, a FrameLayout, four ImageViews, a nested ConstraintLayout, a Button
 * and a TextView. The inflate methods create the tree and delegate to bind, which finds each child
 * by id in declaration order. Only when all nine are present does bind call the private
 * constructor. The first absent id ends the search and is reported through a NullPointerException.
 * The root is cast, not looked up, so its type is checked only after every child has been found.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmero.cikexinli.R;

import io.rong.imkit.widget.RongEditText;

public final class RcExtensionInputPanelBinding implements ViewBinding {
    /**
     * Returned by getRoot. Unlike the other layouts here, no public field also refers to the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RongEditText editBtn;

    @NonNull
    public final FrameLayout frInputPanelVoiceToggle;

    @NonNull
    public final ImageView inputPanelAddBtn;

    @NonNull
    public final ConstraintLayout inputPanelAddOrSend;

    @NonNull
    public final ImageView inputPanelEmojiBtn;

    @NonNull
    public final Button inputPanelSendBtn;

    @NonNull
    public final ImageView inputPanelVoiceToggle;

    @NonNull
    public final ImageView ivSelectImage;

    @NonNull
    public final TextView pressToSpeechBtn;

    /**
     * Private, so only bind builds instances, and every argument has already passed a null check.
     */
    private RcExtensionInputPanelBinding(@NonNull ConstraintLayout rootView, @NonNull RongEditText editBtn,
            @NonNull FrameLayout frInputPanelVoiceToggle, @NonNull ImageView inputPanelAddBtn,
            @NonNull ConstraintLayout inputPanelAddOrSend, @NonNull ImageView inputPanelEmojiBtn,
            @NonNull Button inputPanelSendBtn, @NonNull ImageView inputPanelVoiceToggle,
            @NonNull ImageView ivSelectImage, @NonNull TextView pressToSpeechBtn) {
        this.rootView = rootView;
        this.editBtn = editBtn;
        this.frInputPanelVoiceToggle = frInputPanelVoiceToggle;
        this.inputPanelAddBtn = inputPanelAddBtn;
        this.inputPanelAddOrSend = inputPanelAddOrSend;
        this.inputPanelEmojiBtn = inputPanelEmojiBtn;
        this.inputPanelSendBtn = inputPanelSendBtn;
        this.inputPanelVoiceToggle = inputPanelVoiceToggle;
        this.ivSelectImage = ivSelectImage;
        this.pressToSpeechBtn = pressToSpeechBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RcExtensionInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout attributes on the XML root yield no layout params and the
        // panel is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RcExtensionInputPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps root as the panel itself, which bind needs. A non-null
        // parent still supplies layout params. attachToParent true with a null parent throws in
        // addView.
        View root = inflater.inflate(R.layout.rc_extension_input_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RcExtensionInputPanelBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.edit_btn;
            // The RongEditText type is enforced only by the assignment, so a view of another class
            // under edit_btn throws ClassCastException instead of the missing-view error.
            RongEditText editBtn = ViewBindings.findChildViewById(rootView, id);
            if (editBtn == null) {
                break missingId;
            }

            id = R.id.fr_input_panel_voice_toggle;
            FrameLayout frInputPanelVoiceToggle = ViewBindings.findChildViewById(rootView, id);
            if (frInputPanelVoiceToggle == null) {
                break missingId;
            }

            id = R.id.input_panel_add_btn;
            ImageView inputPanelAddBtn = ViewBindings.findChildViewById(rootView, id);
            if (inputPanelAddBtn == null) {
                break missingId;
            }

            id = R.id.input_panel_add_or_send;
            // This ConstraintLayout is a child found by id, not the root, so it can be reported
            // missing like any other lookup.
            ConstraintLayout inputPanelAddOrSend = ViewBindings.findChildViewById(rootView, id);
            if (inputPanelAddOrSend == null) {
                break missingId;
            }

            id = R.id.input_panel_emoji_btn;
            ImageView inputPanelEmojiBtn = ViewBindings.findChildViewById(rootView, id);
            if (inputPanelEmojiBtn == null) {
                break missingId;
            }

            id = R.id.input_panel_send_btn;
            // A Button is expected here, while every other clickable control in this panel is an
            // ImageView or TextView. Swapping the widget class in the layout requires changing
            // this field's type too.
            Button inputPanelSendBtn = ViewBindings.findChildViewById(rootView, id);
            if (inputPanelSendBtn == null) {
                break missingId;
            }

            id = R.id.input_panel_voice_toggle;
            ImageView inputPanelVoiceToggle = ViewBindings.findChildViewById(rootView, id);
            if (inputPanelVoiceToggle == null) {
                break missingId;
            }

            id = R.id.iv_select_image;
            ImageView ivSelectImage = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectImage == null) {
                break missingId;
            }

            id = R.id.press_to_speech_btn;
            TextView pressToSpeechBtn = ViewBindings.findChildViewById(rootView, id);
            if (pressToSpeechBtn == null) {
                break missingId;
            }

            // The root is cast only here, after all nine lookups, so a root of the wrong type
            // throws ClassCastException rather than the NullPointerException below.
            return new RcExtensionInputPanelBinding((ConstraintLayout) rootView, editBtn, frInputPanelVoiceToggle,
                    inputPanelAddBtn, inputPanelAddOrSend, inputPanelEmojiBtn, inputPanelSendBtn,
                    inputPanelVoiceToggle, ivSelectImage, pressToSpeechBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If input_panel_send_btn is absent, id still holds R.id.input_panel_send_btn, so the
        // message names that view and not a later one that may also be missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
