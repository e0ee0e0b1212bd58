/*
 * Keeps typed references to the views of the item_chat_custom_common_msg layout, so callers can
 * reach them without doing their own ID lookups. Either inflate method builds the view tree from
 * that layout and passes its root to bind. bind looks up nine child views by ID in a fixed order
 * and builds the holder only when every one is found; otherwise it throws a NullPointerException
 * naming the first missing ID. bind can also be called on a tree inflated elsewhere, but that
 * tree's root must be a LinearLayout.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;

public final class ItemChatCustomCommonMsgBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores the same object in llRoot, so both
   * fields refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCardImage;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RTextView tvButton1;

  @NonNull
  public final RTextView tvButton2;

  @NonNull
  public final TextView tvButtonSingle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSplit;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private ItemChatCustomCommonMsgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivCardImage, @NonNull LinearLayout llButton,
      @NonNull LinearLayout llRoot, @NonNull RTextView tvButton1, @NonNull RTextView tvButton2,
      @NonNull TextView tvButtonSingle, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View viewSplit) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivCardImage = ivCardImage;
    this.llButton = llButton;
    this.llRoot = llRoot;
    this.tvButton1 = tvButton1;
    this.tvButton2 = tvButton2;
    this.tvButtonSingle = tvButtonSingle;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCustomCommonMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCustomCommonMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, with parent used only to build layout params, then attaches by
    // hand with addView; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_custom_common_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCustomCommonMsgBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break out of the block, it still names the view
    // that was not found; the error therefore reports the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_card_image;
      ImageView ivCardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCardImage == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      // The root itself serves as llRoot, so no lookup is done; a root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_button1;
      RTextView tvButton1 = ViewBindings.findChildViewById(rootView, id);
      if (tvButton1 == null) {
        break missingId;
      }

      id = R.id.tv_button2;
      RTextView tvButton2 = ViewBindings.findChildViewById(rootView, id);
      if (tvButton2 == null) {
        break missingId;
      }

      id = R.id.tv_button_single;
      TextView tvButtonSingle = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonSingle == null) {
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

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      return new ItemChatCustomCommonMsgBinding((LinearLayout) rootView, ivArrow, ivCardImage,
          llButton, llRoot, tvButton1, tvButton2, tvButtonSingle, tvContent, tvTitle, viewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
