/*
 * Binds the dialog_privacy_agreement layout, exposing a FrameLayout root, an RLinearLayout, an
 * RTextView and three TextViews. inflate inflates detached, optionally adds the root to parent,
 * and passes it to bind. bind searches five ids in order and also takes the root itself as frRoot.
 * It returns a binding only if every search succeeds, and otherwise throws, naming the first id
 * not found.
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

public final class DialogPrivacyAgreementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RLinearLayout dialogContainer;

  /**
   * The same object as rootView and as getRoot(); bind casts the root instead of searching for it.
   */
  @NonNull
  public final FrameLayout frRoot;

  @NonNull
  public final RTextView tvArgee;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnagree;

  /**
   * Private, so only bind constructs instances; it stores the seven references without checks.
   */
  private DialogPrivacyAgreementBinding(@NonNull FrameLayout rootView,
      @NonNull RLinearLayout dialogContainer, @NonNull FrameLayout frRoot,
      @NonNull RTextView tvArgee, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull TextView tvUnagree) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.frRoot = frRoot;
    this.tvArgee = tvArgee;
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
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root, which bind requires; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.dialog_container;
      RLinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // Taken without changing id, because findChildViewById looks only beneath rootView. If
      // dialog_container is present but the root is not a FrameLayout, a ClassCastException is
      // raised here, before tv_argee is searched.
      FrameLayout frRoot = (FrameLayout) rootView;

      // The remaining lookups run in the order tv_argee, tv_content, tv_title, tv_unagree. For
      // example, if tv_content and tv_unagree are both absent, the message names tv_content.
      id = R.id.tv_argee;
      RTextView tvArgee = ViewBindings.findChildViewById(rootView, id);
      if (tvArgee == null) {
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

      // The root is cast again here; both casts act on the same object, so frRoot and getRoot()
      // are identical.
      return new DialogPrivacyAgreementBinding((FrameLayout) rootView, dialogContainer, frRoot,
          tvArgee, tvContent, tvTitle, tvUnagree);
    }
    // id only ever holds one of the five searched ids, so the message never refers to the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
