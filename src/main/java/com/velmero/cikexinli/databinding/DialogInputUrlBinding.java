/*
 * Binds the dialog_input_url layout: a WithDeleteEditText and a TextView found by id beneath an
 * RLinearLayout root. inflate inflates detached and hands the root to bind, which checks
 * edit_content and then tv_launch. bind builds the binding only when both are found, and otherwise
 * throws, naming the first missing id.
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

import com.ruffian.library.widget.RLinearLayout;
import com.velmero.cikexinli.R;
import com.velmero.source.view.WithDeleteEditText;

public final class DialogInputUrlBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  /**
   * Found under R.id.edit_content; the binding keeps only the reference and reads or writes
   * nothing through it.
   */
  @NonNull
  public final WithDeleteEditText editContent;

  @NonNull
  public final TextView tvLaunch;

  private DialogInputUrlBinding(@NonNull RLinearLayout rootView,
      @NonNull WithDeleteEditText editContent, @NonNull TextView tvLaunch) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.tvLaunch = tvLaunch;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned View is the layout's root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_input_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputUrlBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.edit_content;
      WithDeleteEditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.tv_launch;
      TextView tvLaunch = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunch == null) {
        break missingId;
      }

      // The cast requires an RLinearLayout root; another root type fails with ClassCastException
      // even when both children exist.
      return new DialogInputUrlBinding((RLinearLayout) rootView, editContent, tvLaunch);
    }
    // Names edit_content if it was missing, or tv_launch if only that one was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
