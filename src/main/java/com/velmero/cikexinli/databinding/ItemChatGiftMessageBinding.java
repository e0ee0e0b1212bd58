/*
 * Keeps typed references to the views of the item_chat_gift_message layout, whose root must be a
 * LinearLayout. The inflate methods build the tree from that layout and pass its root to bind,
 * which resolves fifteen child views by ID in a fixed order and constructs the holder only after
 * all are found. The root is stored twice: as rootView for getRoot and as llRoot for callers. A
 * missing child ends binding with a NullPointerException naming its ID.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;

public final class ItemChatGiftMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llExpireTime;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * Bound as its own field apart from tvTimeDay; bind requires both IDs, so removing either one
   * from the layout makes binding throw.
   */
  @NonNull
  public final LinearLayout llTimeDay;

  @NonNull
  public final LinearLayout llTimeHour;

  @NonNull
  public final LinearLayout llTimeMinute;

  @NonNull
  public final LinearLayout llTimeSecond;

  /**
   * tvButton and the four tv_time_* fields are RTextView, so bind's lookups for those IDs expect
   * that class; a plain TextView under one of them fails the assignment with ClassCastException.
   */
  @NonNull
  public final RTextView tvButton;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFailure;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDesc;

  @NonNull
  public final RTextView tvTimeDay;

  @NonNull
  public final RTextView tvTimeHour;

  @NonNull
  public final RTextView tvTimeMinute;

  @NonNull
  public final RTextView tvTimeSecond;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this private constructor, after checking each argument for null, so callers
   * can rely on every field being set.
   */
  private ItemChatGiftMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llExpireTime, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTimeDay, @NonNull LinearLayout llTimeHour,
      @NonNull LinearLayout llTimeMinute, @NonNull LinearLayout llTimeSecond,
      @NonNull RTextView tvButton, @NonNull TextView tvDesc, @NonNull TextView tvFailure,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceDesc, @NonNull RTextView tvTimeDay,
      @NonNull RTextView tvTimeHour, @NonNull RTextView tvTimeMinute,
      @NonNull RTextView tvTimeSecond, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llExpireTime = llExpireTime;
    this.llRoot = llRoot;
    this.llTimeDay = llTimeDay;
    this.llTimeHour = llTimeHour;
    this.llTimeMinute = llTimeMinute;
    this.llTimeSecond = llTimeSecond;
    this.tvButton = tvButton;
    this.tvDesc = tvDesc;
    this.tvFailure = tvFailure;
    this.tvPrice = tvPrice;
    this.tvPriceDesc = tvPriceDesc;
    this.tvTimeDay = tvTimeDay;
    this.tvTimeHour = tvTimeHour;
    this.tvTimeMinute = tvTimeMinute;
    this.tvTimeSecond = tvTimeSecond;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGiftMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGiftMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only provides layout params, then attaches
    // with addView when asked; asking to attach with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.item_chat_gift_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGiftMessageBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it still holds the ID that was not
    // found.
    int id;
    missingId: {
      id = R.id.ll_expire_time;
      LinearLayout llExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (llExpireTime == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than looked up, since findChildViewById does not
      // examine rootView itself; a root of another type throws ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_time_day;
      LinearLayout llTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (llTimeDay == null) {
        break missingId;
      }

      id = R.id.ll_time_hour;
      LinearLayout llTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (llTimeHour == null) {
        break missingId;
      }

      id = R.id.ll_time_minute;
      LinearLayout llTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (llTimeMinute == null) {
        break missingId;
      }

      id = R.id.ll_time_second;
      LinearLayout llTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_button;
      RTextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_failure;
      TextView tvFailure = ViewBindings.findChildViewById(rootView, id);
      if (tvFailure == null) {
        break missingId;
      }

      // Lookups run in this fixed order and only the first failure is reported: if tv_price and
      // tv_title were both missing, the error would name tv_price and never reach tv_title.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_desc;
      TextView tvPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDesc == null) {
        break missingId;
      }

      id = R.id.tv_time_day;
      RTextView tvTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDay == null) {
        break missingId;
      }

      id = R.id.tv_time_hour;
      RTextView tvTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_time_minute;
      RTextView tvTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_time_second;
      RTextView tvTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemChatGiftMessageBinding((LinearLayout) rootView, llExpireTime, llRoot,
          llTimeDay, llTimeHour, llTimeMinute, llTimeSecond, tvButton, tvDesc, tvFailure, tvPrice,
          tvPriceDesc, tvTimeDay, tvTimeHour, tvTimeMinute, tvTimeSecond, tvTitle);
    }
    // getResourceName gives the full name, for example package:id/tv_price in the case above,
    // which the message then includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
