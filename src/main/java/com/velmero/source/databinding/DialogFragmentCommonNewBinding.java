/*
 * Holds typed references to the views of the dialog_fragment_common_new layout, whose root is an
 * RLinearLayout. inflate creates the view tree from the layout and hands its root to bind. bind
 * resolves seven children by id in a fixed order and returns a new immutable binding, or throws
 * naming the first id it could not find. The single-argument inflate passes a null parent and
 * never attaches.
 */
package com.velmero.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.velmero.source.R;

public final class DialogFragmentCommonNewBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final LinearLayout llTwoBtn;

  @NonNull
  public final RTextView rtvLeft;

  @NonNull
  public final RTextView rtvRight;

  @NonNull
  public final RTextView rtvSingle;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentCommonNewBinding(@NonNull RLinearLayout rootView,
      @NonNull LinearLayout llTwoBtn, @NonNull RTextView rtvLeft, @NonNull RTextView rtvRight,
      @NonNull RTextView rtvSingle, @NonNull Space space, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llTwoBtn = llTwoBtn;
    this.rtvLeft = rtvLeft;
    this.rtvRight = rtvRight;
    this.rtvSingle = rtvSingle;
    this.space = space;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCommonNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCommonNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false even when a parent exists lets the parent supply layout
    // params, while addView below controls attachment. An attachToParent of true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_common_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCommonNewBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below, with id
    // still set to the view that was missing.
    missingId: {
      id = R.id.ll_two_btn;
      LinearLayout llTwoBtn = ViewBindings.findChildViewById(rootView, id);
      if (llTwoBtn == null) {
        break missingId;
      }

      id = R.id.rtv_left;
      RTextView rtvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rtvLeft == null) {
        break missingId;
      }

      id = R.id.rtv_right;
      RTextView rtvRight = ViewBindings.findChildViewById(rootView, id);
      if (rtvRight == null) {
        break missingId;
      }

      id = R.id.rtv_single;
      RTextView rtvSingle = ViewBindings.findChildViewById(rootView, id);
      if (rtvSingle == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not an RLinearLayout
      // fails here with ClassCastException, after all seven children were found.
      return new DialogFragmentCommonNewBinding((RLinearLayout) rootView, llTwoBtn, rtvLeft,
          rtvRight, rtvSingle, space, tvContent, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so for a missing
    // rtv_single the message ends in id/rtv_single rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
