/*
 * Binds the activity_un_agree_privacy layout: a TextView and a FrameLayout found by id beneath a
 * LinearLayout root. inflate produces the root and passes it to bind, which checks
 * tv_show_agreement and then web_container. bind returns a binding only when both are present, and
 * otherwise throws with the name of the first one missing.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmero.cikexinli.R;

public final class ActivityUnAgreePrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShowAgreement;

  /**
   * Only this container is bound; views added into it later are not reachable through this
   * binding.
   */
  @NonNull
  public final FrameLayout webContainer;

  private ActivityUnAgreePrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvShowAgreement, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.tvShowAgreement = tvShowAgreement;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnAgreePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnAgreePrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout's root; attaching happens only below, and
    // only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_un_agree_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnAgreePrivacyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.tv_show_agreement;
      TextView tvShowAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAgreement == null) {
        break missingId;
      }

      // Reached only when tv_show_agreement was found. If both views are absent, the error names
      // tv_show_agreement.
      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type fails here with
      // ClassCastException.
      return new ActivityUnAgreePrivacyBinding((LinearLayout) rootView, tvShowAgreement,
          webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
