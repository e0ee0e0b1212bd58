/*
 * Inflates or wraps the dialog_privacy_agreement_v3 layout and holds typed references to its root
 * FrameLayout and five views below it. Both inflate overloads end in bind, and callers can also
 * call bind on a view that already has this layout. bind is the only caller of the private
 * constructor. It resolves every child before it builds the object, so a returned instance never
 * holds a null field, and a missing id stops it with a NullPointerException that names that id.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;

public final class DialogPrivacyAgreementV3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RLinearLayout dialogContainer;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking it
   * up by id, so both fields refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout frRoot;

  @NonNull
  public final RTextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnagree;

  private DialogPrivacyAgreementV3Binding(@NonNull FrameLayout rootView,
      @NonNull RLinearLayout dialogContainer, @NonNull FrameLayout frRoot,
      @NonNull RTextView tvAgree, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull TextView tvUnagree) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.frRoot = frRoot;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvUnagree = tvUnagree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyAgreementV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgreementV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's XML
    // attributes, and attaching is left to the next step. If attachToParent is true, parent must
    // not be null or addView fails.
    View root = inflater.inflate(R.layout.dialog_privacy_agreement_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgreementV3Binding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and falls through to the error path,
    // with id still holding the id that failed. For example, if dialog_container is found but
    // tv_agree is not, the message names tv_agree.
    missingId: {
      id = R.id.dialog_container;
      RLinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      FrameLayout frRoot = (FrameLayout) rootView;

      id = R.id.tv_agree;
      RTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unagree;
      TextView tvUnagree = ViewBindings.findChildViewById(rootView, id);
      if (tvUnagree == null) {
        break missingId;
      }

      return new DialogPrivacyAgreementV3Binding((FrameLayout) rootView, dialogContainer, frRoot,
          tvAgree, tvContent, tvTitle, tvUnagree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
