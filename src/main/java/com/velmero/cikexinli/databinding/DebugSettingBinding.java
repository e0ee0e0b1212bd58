/*
 * Binds the debug_setting layout, whose root is an RFrameLayout holding one TextView under
 * R.id.tv_debug. inflate feeds the inflated root to bind, which either returns a binding with a
 * non-null tvDebug or throws, naming tv_debug.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.velmero.cikexinli.R;

public final class DebugSettingBinding implements ViewBinding {
  @NonNull
  private final RFrameLayout rootView;

  @NonNull
  public final TextView tvDebug;

  private DebugSettingBinding(@NonNull RFrameLayout rootView, @NonNull TextView tvDebug) {
    this.rootView = rootView;
    this.tvDebug = tvDebug;
  }

  @Override
  @NonNull
  public RFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's root; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.debug_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.tv_debug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      // A root that is not an RFrameLayout fails here with ClassCastException, even though
      // tv_debug was found.
      return new DebugSettingBinding((RFrameLayout) rootView, tvDebug);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
