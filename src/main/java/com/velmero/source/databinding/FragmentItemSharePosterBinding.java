/*
 * Collects the views of the fragment_item_share_poster layout, whose root is a RelativeLayout,
 * into one immutable object. inflate builds the tree and defers to bind. bind looks up six
 * children by id in declaration order and also stores the root as rlRoot. The first child not
 * found aborts the binding with a NullPointerException naming its id.
 */
package com.velmero.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmero.source.R;
import com.velmero.source.view.NetErrorView;
import com.velmero.source.view.QMUILoadingView;

public final class FragmentItemSharePosterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final QMUILoadingView loadingView;

  @NonNull
  public final NetErrorView netErrorview;

  @NonNull
  public final FrameLayout rlImgContainer;

  /**
   * The root RelativeLayout itself, identical to rootView; no R.id lookup backs it.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvDescription;

  private FragmentItemSharePosterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivShare, @NonNull QMUILoadingView loadingView,
      @NonNull NetErrorView netErrorview, @NonNull FrameLayout rlImgContainer,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.loadingView = loadingView;
    this.netErrorview = netErrorview;
    this.rlImgContainer = rlImgContainer;
    this.rlRoot = rlRoot;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemSharePosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemSharePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape layout params without attaching.
    // addView then attaches only on request, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_item_share_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemSharePosterBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // Lookups run iv_close, iv_share, loadingView, net_errorview, rl_img_container,
    // tv_description, and id is overwritten before each. If, say, the first four exist and
    // rl_img_container does not, id still holds R.id.rl_img_container when the block breaks, and
    // that name is thrown.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.loadingView;
      QMUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.net_errorview;
      NetErrorView netErrorview = ViewBindings.findChildViewById(rootView, id);
      if (netErrorview == null) {
        break missingId;
      }

      id = R.id.rl_img_container;
      FrameLayout rlImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImgContainer == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, so it cannot be missing. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new FragmentItemSharePosterBinding((RelativeLayout) rootView, ivClose, ivShare,
          loadingView, netErrorview, rlImgContainer, rlRoot, tvDescription);
    }
    // The resource name is resolved from the root's Resources only at throw time, so the message
    // shows a readable id instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
