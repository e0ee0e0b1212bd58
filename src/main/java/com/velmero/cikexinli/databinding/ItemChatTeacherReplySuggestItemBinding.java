/*
 * Keeps typed references to the views of the item_chat_teacher_reply_suggest_item layout, whose
 * root is an RLinearLayout from the com.ruffian widget library. The inflate methods build the tree
 * and pass its root to bind, which finds an RImageView and two TextViews by ID in order and builds
 * the holder only once all three exist.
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

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.velmero.cikexinli.R;

public final class ItemChatTeacherReplySuggestItemBinding implements ViewBinding {
  /**
   * Typed as RLinearLayout, so getRoot returns that class directly and bind casts the root to it;
   * a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final RImageView ivImage;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemChatTeacherReplySuggestItemBinding(@NonNull RLinearLayout rootView,
      @NonNull RImageView ivImage, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTeacherReplySuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTeacherReplySuggestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching, when requested, is done by addView
    // below.
    View root = inflater.inflate(R.layout.item_chat_teacher_reply_suggest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTeacherReplySuggestItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      // The generic lookup is cast to RImageView at assignment, so a plain ImageView with this ID
      // fails with ClassCastException instead of reaching the null check.
      RImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemChatTeacherReplySuggestItemBinding((RLinearLayout) rootView, ivImage, tvDesc,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
