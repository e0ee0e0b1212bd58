/*
 * Binds the views of the dialog_fragment_common layout to typed fields, so callers can reach them
 * without doing their own lookups. Either inflate overload inflates the layout and passes its root
 * to bind. bind finds each required child by id and builds the instance, or fails with the id of
 * the first child it cannot find. Instances are immutable, and the root itself also serves as the
 * dialogContainer field.
 */
package com.velmero.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmero.source.R;

public final class DialogFragmentCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of looking this field up by id.
   */
  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final View leftLine;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogContainer, @NonNull View leftLine, @NonNull TextView tvItem,
      @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.leftLine = leftLine;
    this.tvItem = tvItem;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout params.
   * Attaching is done afterward by addView, only when attachToParent is true, and then parent must
   * be non-null.
   */
  @NonNull
  public static DialogFragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCommonBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // Each lookup breaks out of this block on null, so the code after the block runs only when a
    // view is missing. Lookups go in a fixed order, so the first absent id is the one reported:
    // with left_line present and tv_item absent, id still holds R.id.tv_item and the message names
    // tv_item.
    missingId: {
      RelativeLayout dialogContainer = (RelativeLayout) rootView;

      id = R.id.left_line;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root is also cast here, so a root that is
      // not a RelativeLayout already fails at the dialogContainer cast above.
      return new DialogFragmentCommonBinding((RelativeLayout) rootView, dialogContainer, leftLine,
          tvItem, tvLeft, tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
