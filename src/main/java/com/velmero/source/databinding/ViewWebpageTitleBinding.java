/*
 * Holds typed references to the views of the view_webpage_title layout: a back icon, a title text,
 * and two right-side slots that each hold an icon and a text inside a container. Both inflate
 * overloads build the layout, optionally add it to a parent, then pass the root to bind. bind
 * looks up every child by id and builds the binding only when all nine are found. The constructor
 * is private, so instances come only through bind, and getRoot returns the FrameLayout root.
 */
package com.velmero.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmero.source.R;

public final class ViewWebpageTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivRight1;

  @NonNull
  public final AppCompatImageView ivRight2;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayoutCompat llRight1;

  @NonNull
  public final LinearLayoutCompat llRight2;

  @NonNull
  public final TextView tvRight1;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final AppCompatTextView tvTitleText;

  private ViewWebpageTitleBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivRight1, @NonNull AppCompatImageView ivRight2,
      @NonNull LinearLayout llRight, @NonNull LinearLayoutCompat llRight1,
      @NonNull LinearLayoutCompat llRight2, @NonNull TextView tvRight1,
      @NonNull TextView tvRight2, @NonNull AppCompatTextView tvTitleText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRight1 = ivRight1;
    this.ivRight2 = ivRight2;
    this.llRight = llRight;
    this.llRight1 = llRight1;
    this.llRight2 = llRight2;
    this.tvRight1 = tvRight1;
    this.tvRight2 = tvRight2;
    this.tvTitleText = tvTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebpageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebpageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, and attaching is done below with addView; passing the
    // parent still lets the inflater build layout params for it, and parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_webpage_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebpageTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves the id of the first
    // missing view; for example, if iv_back is found but iv_right_1 is not, id holds
    // R.id.iv_right_1 and the exception names that view.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right_1;
      AppCompatImageView ivRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight1 == null) {
        break missingId;
      }

      id = R.id.iv_right_2;
      AppCompatImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_right_1;
      LinearLayoutCompat llRight1 = ViewBindings.findChildViewById(rootView, id);
      if (llRight1 == null) {
        break missingId;
      }

      id = R.id.ll_right_2;
      LinearLayoutCompat llRight2 = ViewBindings.findChildViewById(rootView, id);
      if (llRight2 == null) {
        break missingId;
      }

      id = R.id.tv_right_1;
      TextView tvRight1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight1 == null) {
        break missingId;
      }

      id = R.id.tv_right_2;
      TextView tvRight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight2 == null) {
        break missingId;
      }

      id = R.id.tv_title_text;
      AppCompatTextView tvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      // The cast requires the passed root to be a FrameLayout; any other root type throws
      // ClassCastException even when all children are found.
      return new ViewWebpageTitleBinding((FrameLayout) rootView, ivBack, ivRight1, ivRight2,
          llRight, llRight1, llRight2, tvRight1, tvRight2, tvTitleText);
    }
    // getResourceName turns the int id into its readable package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
