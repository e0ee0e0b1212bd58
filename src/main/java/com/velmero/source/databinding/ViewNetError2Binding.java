/*
 * Binds the view_net_error2 layout, whose root is a FrameLayout, to typed fields for a reload
 * RTextView and two TextViews. inflate produces the view tree and passes its root to bind. bind
 * resolves all three by id in order and builds the binding, or throws naming the first id not
 * found.
 */
package com.velmero.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.velmero.source.R;

public final class ViewNetError2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RTextView rtvReload;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvReloadTips;

  private ViewNetError2Binding(@NonNull FrameLayout rootView, @NonNull RTextView rtvReload,
      @NonNull TextView tvError, @NonNull TextView tvReloadTips) {
    this.rootView = rootView;
    this.rtvReload = rtvReload;
    this.tvError = tvError;
    this.tvReloadTips = tvReloadTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetError2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetError2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attachment is a separate
    // addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.view_net_error2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetError2Binding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // Order matters for the error: with rtv_reload and tv_error present but tv_reload_tips absent,
    // id is R.id.tv_reload_tips when the block breaks, so that name appears in the message.
    missingId: {
      id = R.id.rtv_reload;
      RTextView rtvReload = ViewBindings.findChildViewById(rootView, id);
      if (rtvReload == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_reload_tips;
      TextView tvReloadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvReloadTips == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Unlike the view_net_error binding, this one also requires
      // tv_reload_tips to be present.
      return new ViewNetError2Binding((FrameLayout) rootView, rtvReload, tvError, tvReloadTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
