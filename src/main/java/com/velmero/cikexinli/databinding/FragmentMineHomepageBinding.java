/*
 * Inflates or wraps the fragment_mine_homepage layout and exposes its LinearLayout root and one
 * FrameLayout found by id beneath it. inflate hands the new tree to bind, which either builds the
 * binding or throws a NullPointerException that names the missing id.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmero.cikexinli.R;

public final class FragmentMineHomepageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frWebviewContainer;

  private FragmentMineHomepageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frWebviewContainer) {
    this.rootView = rootView;
    this.frWebviewContainer = frWebviewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_mine_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineHomepageBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the labeled block can break only with id set to
    // fr_webview_container, and that is the only name the error message can carry.
    missingId: {
      id = R.id.fr_webview_container;
      FrameLayout frWebviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (frWebviewContainer == null) {
        break missingId;
      }

      return new FragmentMineHomepageBinding((LinearLayout) rootView, frWebviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
