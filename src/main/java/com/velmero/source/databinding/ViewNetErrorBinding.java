/*
 * Binds the view_net_error layout, a LinearLayout root with a reload RTextView and an error
 * TextView. inflate builds the views and calls bind. bind needs both children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.velmero.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.velmero.source.R;

public final class ViewNetErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView rtvReload;

  @NonNull
  public final TextView tvError;

  private ViewNetErrorBinding(@NonNull LinearLayout rootView, @NonNull RTextView rtvReload,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.rtvReload = rtvReload;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent set layout params while addView decides
    // attachment. An attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetErrorBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // rtv_reload is checked before tv_error, so if both are absent the message names rtv_reload.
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

      // The root is cast to LinearLayout only here, after both children were found, so a wrong
      // root type surfaces as ClassCastException rather than the missing-view error.
      return new ViewNetErrorBinding((LinearLayout) rootView, rtvReload, tvError);
    }
    // getResourceName converts id to its package:type/entry string, so the message names the view
    // rather than printing its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
