/*
 * Binds the activity_test layout: a LottieAnimationView and two Buttons under a LinearLayout root.
 * inflate always inflates without attaching, optionally adds the root to parent, and hands it to
 * bind. bind checks the three ids in order and either returns a binding whose fields are all
 * non-null or throws, naming the first absent view.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velmero.cikexinli.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnTest;

  /**
   * Private, so only bind creates instances; it copies references without checking them.
   */
  private ActivityTestBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Button btn, @NonNull Button btnTest) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btn = btn;
    this.btnTest = btnTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root, not parent. Attaching comes
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // The checks run in the order animation_view, btn, btn_test. If both buttons are missing, only
    // btn appears in the message, because the break happens before btn_test is tried.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActivityTestBinding((LinearLayout) rootView, animationView, btn, btnTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
