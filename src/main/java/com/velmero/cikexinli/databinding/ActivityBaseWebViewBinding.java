/*
 * Wraps the inflated activity_base_web_view layout, whose root FrameLayout is exposed both as the
 * root and as frWebviewContainer. inflate builds the tree and hands it to bind, which checks for
 * null and casts.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmero.cikexinli.R;

public final class ActivityBaseWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frWebviewContainer;

  private ActivityBaseWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frWebviewContainer) {
    this.rootView = rootView;
    this.frWebviewContainer = frWebviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Attach stays false so that the parent only supplies layout params and the layout root, not
    // the parent, reaches bind. attachToRoot true with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_base_web_view, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseWebViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup here: the container is the root itself, so a root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout frWebviewContainer = (FrameLayout) rootView;

    return new ActivityBaseWebViewBinding((FrameLayout) rootView, frWebviewContainer);
  }
}
