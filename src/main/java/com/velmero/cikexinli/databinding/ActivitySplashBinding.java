/*
 * Binds the activity_splash layout: one ImageView found by id, plus the LinearLayout root, which
 * is exposed through both getRoot and rlRoot. inflate passes the inflated root to bind, which
 * throws if iv_splash is absent and otherwise builds the binding.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmero.cikexinli.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final LinearLayout rlRoot;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSplash,
      @NonNull LinearLayout rlRoot) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so inflate returns the layout's root rather than parent, and that root is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.iv_splash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      // The root itself is cast instead of looked up, because findChildViewById searches only the
      // views beneath rootView. As a result, rlRoot and getRoot() return the same object.
      LinearLayout rlRoot = (LinearLayout) rootView;

      return new ActivitySplashBinding((LinearLayout) rootView, ivSplash, rlRoot);
    }
    // iv_splash is the only id assigned before a break, so it is the only name this message can
    // carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
