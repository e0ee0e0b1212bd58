/*
 * Holds typed references to sixteen views of the activity_login layout, including custom edit
 * views and a Guideline, under a LinearLayout root. inflate produces the detached tree, optionally
 * adds it to a parent, and then calls bind. bind checks each id in a fixed order and returns a
 * binding only if every view exists. Otherwise it throws with the name of the first absent id.
 * Because the constructor is private and only bind calls it, every field of a returned binding is
 * non-null.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;
import com.velmero.source.view.EditableTextView;
import com.velmero.source.view.WithDeleteEditText;
import com.velmero.source.widget.ZTitleBar;

/**
 * getRoot returns the LinearLayout root that bind cast and passed in, and instances cannot be
 * built any other way.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WithDeleteEditText editPhoneNumber;

  @NonNull
  public final EditableTextView editVerifyCode;

  /**
   * A Guideline is still a View, so it is found by id like the others and is required. A layout
   * without it makes bind throw just as a missing text view would.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivCheckboxPrivacyArgument;

  @NonNull
  public final LinearLayout llInputAreaCodeState;

  @NonNull
  public final LinearLayout llInputPhoneState;

  @NonNull
  public final LinearLayout llPrivacyArgument;

  @NonNull
  public final ZTitleBar titleBar;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final RTextView tvGetVerifyCode;

  @NonNull
  public final TextView tvGetVerifyCodeAgain;

  @NonNull
  public final TextView tvLocalPhoneLogin;

  @NonNull
  public final TextView tvPrivacyArgument;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWxLogin;

  /**
   * Eleven of these parameters are TextView or LinearLayout. A reordering here that is not matched
   * in bind's final call compiles silently but swaps the views between fields.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull WithDeleteEditText editPhoneNumber, @NonNull EditableTextView editVerifyCode,
      @NonNull Guideline guideline, @NonNull ImageView ivCheckboxPrivacyArgument,
      @NonNull LinearLayout llInputAreaCodeState, @NonNull LinearLayout llInputPhoneState,
      @NonNull LinearLayout llPrivacyArgument, @NonNull ZTitleBar titleBar,
      @NonNull TextView tvAreaCode, @NonNull RTextView tvGetVerifyCode,
      @NonNull TextView tvGetVerifyCodeAgain, @NonNull TextView tvLocalPhoneLogin,
      @NonNull TextView tvPrivacyArgument, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvWxLogin) {
    this.rootView = rootView;
    this.editPhoneNumber = editPhoneNumber;
    this.editVerifyCode = editVerifyCode;
    this.guideline = guideline;
    this.ivCheckboxPrivacyArgument = ivCheckboxPrivacyArgument;
    this.llInputAreaCodeState = llInputAreaCodeState;
    this.llInputPhoneState = llInputPhoneState;
    this.llPrivacyArgument = llPrivacyArgument;
    this.titleBar = titleBar;
    this.tvAreaCode = tvAreaCode;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvGetVerifyCodeAgain = tvGetVerifyCodeAgain;
    this.tvLocalPhoneLogin = tvLocalPhoneLogin;
    this.tvPrivacyArgument = tvPrivacyArgument;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvWxLogin = tvWxLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller gets a detached root whose layout params are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Attach is always false here, because an attaching inflate returns the parent and bind must
    // receive this layout's own root. attachToRoot true with a null parent then throws a
    // NullPointerException at addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.edit_phone_number;
      // Lookups run in the order of these assignments and search only under rootView. A null
      // result breaks out at once, so later ids are never checked once one is missing.
      WithDeleteEditText editPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.edit_verify_code;
      // This field is typed as EditableTextView, so the view at R.id.edit_verify_code must be of
      // that class or the assignment throws ClassCastException.
      EditableTextView editVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerifyCode == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_privacy_argument;
      ImageView ivCheckboxPrivacyArgument = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxPrivacyArgument == null) {
        break missingId;
      }

      id = R.id.ll_input_area_code_state;
      LinearLayout llInputAreaCodeState = ViewBindings.findChildViewById(rootView, id);
      if (llInputAreaCodeState == null) {
        break missingId;
      }

      id = R.id.ll_input_phone_state;
      LinearLayout llInputPhoneState = ViewBindings.findChildViewById(rootView, id);
      if (llInputPhoneState == null) {
        break missingId;
      }

      id = R.id.ll_privacy_argument;
      LinearLayout llPrivacyArgument = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyArgument == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ZTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      // This field is typed as RTextView, unlike the plain TextView fields around it. A plain
      // TextView at R.id.tv_get_verify_code would fail with ClassCastException here.
      RTextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code_again;
      TextView tvGetVerifyCodeAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCodeAgain == null) {
        break missingId;
      }

      id = R.id.tv_local_phone_login;
      TextView tvLocalPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_argument;
      TextView tvPrivacyArgument = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyArgument == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wx_login;
      TextView tvWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWxLogin == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups succeeded. The cast requires the root
      // passed to bind to be a LinearLayout, or it throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, editPhoneNumber, editVerifyCode,
          guideline, ivCheckboxPrivacyArgument, llInputAreaCodeState, llInputPhoneState,
          llPrivacyArgument, titleBar, tvAreaCode, tvGetVerifyCode, tvGetVerifyCodeAgain,
          tvLocalPhoneLogin, tvPrivacyArgument, tvSubtitle, tvTitle, tvWxLogin);
    }
    // id still holds the value that failed, so the message names exactly one view. For example, if
    // tv_title and tv_wx_login are both absent, only tv_title is reported, because it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
