/*
 * Binds the dialog_countrycode layout: an IndexableLayout and a ZTitleBar found by id under a
 * LinearLayout root. inflate inflates detached, optionally adds the root to parent, and passes the
 * root to bind. bind checks the two ids in order and returns a binding only if both are present.
 * Otherwise it throws with the resource name of the first missing id.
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
import com.velmero.source.widget.ZTitleBar;

import me.yokeyword.indexablerv.IndexableLayout;

public final class DialogCountrycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndexableLayout indexableLayout;

  @NonNull
  public final ZTitleBar titleBar;

  /**
   * Private, so instances come only from bind, which has already rejected null views.
   */
  private DialogCountrycodeBinding(@NonNull LinearLayout rootView,
      @NonNull IndexableLayout indexableLayout, @NonNull ZTitleBar titleBar) {
    this.rootView = rootView;
    this.indexableLayout = indexableLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountrycodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountrycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent. parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_countrycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountrycodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // Tried first, so if both views are absent the exception names indexableLayout, not
      // title_bar.
      id = R.id.indexableLayout;
      IndexableLayout indexableLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexableLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ZTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another type raises ClassCastException
      // here.
      return new DialogCountrycodeBinding((LinearLayout) rootView, indexableLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
