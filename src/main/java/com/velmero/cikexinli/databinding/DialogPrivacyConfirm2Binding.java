/*
 * Inflates or wraps the dialog_privacy_confirm2 layout and exposes as typed fields its root
 * FrameLayout, a LinearLayout row, two RTextViews, a Space and two TextViews. Both inflate
 * overloads inflate without attaching, add the view to the parent if asked, and then pass it to
 * bind. bind is the only caller of the private constructor. It checks the six children in a fixed
 * order and throws a NullPointerException that names the first one it cannot find, so a returned
 * binding has no null fields.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;

public final class DialogPrivacyConfirm2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same view as rootView. bind takes it by casting the root, so a root that is not a
   * FrameLayout fails with a ClassCastException before any child is checked.
   */
  @NonNull
  public final FrameLayout frRoot;

  @NonNull
  public final LinearLayout llTwoBtn;

  @NonNull
  public final RTextView rtvAgree;

  @NonNull
  public final RTextView rtvUnagree;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogPrivacyConfirm2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frRoot, @NonNull LinearLayout llTwoBtn, @NonNull RTextView rtvAgree,
      @NonNull RTextView rtvUnagree, @NonNull Space space, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frRoot = frRoot;
    this.llTwoBtn = llTwoBtn;
    this.rtvAgree = rtvAgree;
    this.rtvUnagree = rtvUnagree;
    this.space = space;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyConfirm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyConfirm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated root itself rather than the
    // parent. Attaching happens explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_confirm2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyConfirm2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      FrameLayout frRoot = (FrameLayout) rootView;

      id = R.id.ll_two_btn;
      LinearLayout llTwoBtn = ViewBindings.findChildViewById(rootView, id);
      if (llTwoBtn == null) {
        break missingId;
      }

      id = R.id.rtv_agree;
      RTextView rtvAgree = ViewBindings.findChildViewById(rootView, id);
      if (rtvAgree == null) {
        break missingId;
      }

      id = R.id.rtv_unagree;
      RTextView rtvUnagree = ViewBindings.findChildViewById(rootView, id);
      if (rtvUnagree == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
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

      return new DialogPrivacyConfirm2Binding((FrameLayout) rootView, frRoot, llTwoBtn, rtvAgree,
          rtvUnagree, space, tvContent, tvTitle);
    }
    // This is reached only through a break above, so id is the first of the six ids, in lookup
    // order, that was not found. getResourceName turns it into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
