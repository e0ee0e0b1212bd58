/*
 * Wraps the item_area_code_index layout, whose root is itself a TextView. bind exposes that one
 * view as both rootView and tvAreaLetterIndex without any id lookup.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmero.cikexinli.R;

public final class ItemAreaCodeIndexBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAreaLetterIndex;

  private ItemAreaCodeIndexBinding(@NonNull TextView rootView,
      @NonNull TextView tvAreaLetterIndex) {
    this.rootView = rootView;
    this.tvAreaLetterIndex = tvAreaLetterIndex;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaCodeIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaCodeIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_area_code_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaCodeIndexBinding bind(@NonNull View rootView) {
    // Casting null to TextView succeeds, so this check is what stops a null root from producing a
    // binding with null fields. A root that is not a TextView instead fails at the cast below with
    // a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvAreaLetterIndex = (TextView) rootView;

    return new ItemAreaCodeIndexBinding((TextView) rootView, tvAreaLetterIndex);
  }
}
