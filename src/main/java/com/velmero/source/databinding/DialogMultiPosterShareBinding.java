/*
 * Gives typed access to the views of the dialog_multi_poster_share layout, whose root is a
 * RelativeLayout. inflate turns the layout into views and calls bind. bind fetches three children
 * by id in order and reuses the root as rlRoot. It throws a NullPointerException naming the first
 * id it does not find.
 */
package com.velmero.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmero.source.R;
import com.velmero.source.view.CanClickViewPager;

public final class DialogMultiPosterShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Refers to the same RelativeLayout as rootView and getRoot(). bind sets it by cast, not by id
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvShareChannel;

  @NonNull
  public final CanClickViewPager vpPoster;

  private DialogMultiPosterShareBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout rlRoot,
      @NonNull RecyclerView rvShareChannel, @NonNull CanClickViewPager vpPoster) {
    this.rootView = rootView;
    this.llShare = llShare;
    this.rlRoot = rlRoot;
    this.rvShareChannel = rvShareChannel;
    this.vpPoster = vpPoster;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiPosterShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiPosterShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only derives layout params from parent. addView
    // below attaches when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_multi_poster_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiPosterShareBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // The cast to rlRoot sits between lookups but reads no id, so the error still names the last
    // id assigned. For example, with ll_share present and rv_share_channel absent, the message
    // names rv_share_channel.
    missingId: {
      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rv_share_channel;
      RecyclerView rvShareChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvShareChannel == null) {
        break missingId;
      }

      id = R.id.vp_poster;
      CanClickViewPager vpPoster = ViewBindings.findChildViewById(rootView, id);
      if (vpPoster == null) {
        break missingId;
      }

      return new DialogMultiPosterShareBinding((RelativeLayout) rootView, llShare, rlRoot,
          rvShareChannel, vpPoster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
