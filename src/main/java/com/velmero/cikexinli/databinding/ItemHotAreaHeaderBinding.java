/*
 * Keeps a typed reference to the ExpandRecyclerView in the item_hot_area_header layout, whose root
 * must be a LinearLayout. The inflate methods build the tree and pass its root to bind, which
 * finds the list by ID and throws a NullPointerException naming the ID if it is absent.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmero.cikexinli.R;
import com.velmero.source.view.ExpandRecyclerView;

public final class ItemHotAreaHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandRecyclerView rvHotArea;

  private ItemHotAreaHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandRecyclerView rvHotArea) {
    this.rootView = rootView;
    this.rvHotArea = rvHotArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotAreaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotAreaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hot_area_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotAreaHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_hot_area;
      // The result is cast to ExpandRecyclerView at assignment, so a view with this ID of another
      // class throws ClassCastException rather than the missing-view error.
      ExpandRecyclerView rvHotArea = ViewBindings.findChildViewById(rootView, id);
      if (rvHotArea == null) {
        break missingId;
      }

      return new ItemHotAreaHeaderBinding((LinearLayout) rootView, rvHotArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
