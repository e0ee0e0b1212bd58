/*
 * Binds the views of the activity_rtc_video_front_setting layout to typed final fields, so callers
 * reach each view through a field instead of looking it up again. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up twenty-one views by id in a fixed order and
 * throws on the first one that is absent. The private constructor runs only after every lookup has
 * succeeded, so every public field of a returned binding is non-null and refers to the one
 * inflated tree.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.velmero.cikexinli.R;
import com.velmero.source.widget.CircleImageView;
import com.velmero.source.widget.ZTitleBar;

public final class ActivityRtcVideoFrontSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same View that was passed to bind, not a child found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.civ_header; like every public field it is final, so a binding never switches
   * to views of another tree.
   */
  @NonNull
  public final CircleImageView civHeader;

  @NonNull
  public final CircleImageView civMineHeader;

  @NonNull
  public final ImageView ivMicState;

  @NonNull
  public final ImageView ivReverseCamera;

  @NonNull
  public final ImageView ivSwitchBeauty;

  @NonNull
  public final ImageView ivSwitchVideo;

  @NonNull
  public final LinearLayout llReverseCamera;

  @NonNull
  public final LinearLayout llRtcOperation;

  @NonNull
  public final LinearLayout llSwitchBeauty;

  @NonNull
  public final LinearLayout llSwitchMic;

  @NonNull
  public final LinearLayout llSwitchVideo;

  /**
   * The TXCloudVideoView found under R.id.rtc_main_rendering_view; the binding only holds the
   * reference and starts or configures nothing on it.
   */
  @NonNull
  public final TXCloudVideoView rtcMainRenderingView;

  @NonNull
  public final RTextView rtvStartVideo;

  @NonNull
  public final RTextView rtvUserState;

  @NonNull
  public final ZTitleBar titleBar;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvReverseCamera;

  @NonNull
  public final TextView tvSwitchBeauty;

  @NonNull
  public final TextView tvSwitchMic;

  @NonNull
  public final TextView tvSwitchVideo;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so an instance can only come from bind, directly or through inflate. It stores the
   * references as given and checks none of them, relying on bind to have rejected nulls.
   */
  private ActivityRtcVideoFrontSettingBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView civHeader, @NonNull CircleImageView civMineHeader,
      @NonNull ImageView ivMicState, @NonNull ImageView ivReverseCamera,
      @NonNull ImageView ivSwitchBeauty, @NonNull ImageView ivSwitchVideo,
      @NonNull LinearLayout llReverseCamera, @NonNull LinearLayout llRtcOperation,
      @NonNull LinearLayout llSwitchBeauty, @NonNull LinearLayout llSwitchMic,
      @NonNull LinearLayout llSwitchVideo, @NonNull TXCloudVideoView rtcMainRenderingView,
      @NonNull RTextView rtvStartVideo, @NonNull RTextView rtvUserState,
      @NonNull ZTitleBar titleBar, @NonNull TextView tvOrderTime, @NonNull TextView tvReverseCamera,
      @NonNull TextView tvSwitchBeauty, @NonNull TextView tvSwitchMic,
      @NonNull TextView tvSwitchVideo, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.civMineHeader = civMineHeader;
    this.ivMicState = ivMicState;
    this.ivReverseCamera = ivReverseCamera;
    this.ivSwitchBeauty = ivSwitchBeauty;
    this.ivSwitchVideo = ivSwitchVideo;
    this.llReverseCamera = llReverseCamera;
    this.llRtcOperation = llRtcOperation;
    this.llSwitchBeauty = llSwitchBeauty;
    this.llSwitchMic = llSwitchMic;
    this.llSwitchVideo = llSwitchVideo;
    this.rtcMainRenderingView = rtcMainRenderingView;
    this.rtvStartVideo = rtvStartVideo;
    this.rtvUserState = rtvUserState;
    this.titleBar = titleBar;
    this.tvOrderTime = tvOrderTime;
    this.tvReverseCamera = tvReverseCamera;
    this.tvSwitchBeauty = tvSwitchBeauty;
    this.tvSwitchMic = tvSwitchMic;
    this.tvSwitchVideo = tvSwitchVideo;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRtcVideoFrontSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and the tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRtcVideoFrontSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent only lets the inflater build layout parameters
    // that suit it, and attaching separately keeps bind receiving the layout's own root; with
    // attachToRoot true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.activity_rtc_video_front_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout. Each lookup is a search by id below
   * rootView, so the searches run once here and the fields are reused afterwards.
   */
  @NonNull
  public static ActivityRtcVideoFrontSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // The lookups follow the field order. When several views are absent, this order decides
      // which one is reported, because only the first one is named.
      id = R.id.civ_header;
      CircleImageView civHeader = ViewBindings.findChildViewById(rootView, id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.civ_mine_header;
      CircleImageView civMineHeader = ViewBindings.findChildViewById(rootView, id);
      if (civMineHeader == null) {
        break missingId;
      }

      id = R.id.iv_mic_state;
      ImageView ivMicState = ViewBindings.findChildViewById(rootView, id);
      if (ivMicState == null) {
        break missingId;
      }

      id = R.id.iv_reverse_camera;
      ImageView ivReverseCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivReverseCamera == null) {
        break missingId;
      }

      id = R.id.iv_switch_beauty;
      ImageView ivSwitchBeauty = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchBeauty == null) {
        break missingId;
      }

      id = R.id.iv_switch_video;
      ImageView ivSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchVideo == null) {
        break missingId;
      }

      id = R.id.ll_reverse_camera;
      LinearLayout llReverseCamera = ViewBindings.findChildViewById(rootView, id);
      if (llReverseCamera == null) {
        break missingId;
      }

      id = R.id.ll_rtc_operation;
      LinearLayout llRtcOperation = ViewBindings.findChildViewById(rootView, id);
      if (llRtcOperation == null) {
        break missingId;
      }

      id = R.id.ll_switch_beauty;
      LinearLayout llSwitchBeauty = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchBeauty == null) {
        break missingId;
      }

      id = R.id.ll_switch_mic;
      LinearLayout llSwitchMic = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchMic == null) {
        break missingId;
      }

      id = R.id.ll_switch_video;
      LinearLayout llSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchVideo == null) {
        break missingId;
      }

      id = R.id.rtc_main_rendering_view;
      TXCloudVideoView rtcMainRenderingView = ViewBindings.findChildViewById(rootView, id);
      if (rtcMainRenderingView == null) {
        break missingId;
      }

      id = R.id.rtv_start_video;
      RTextView rtvStartVideo = ViewBindings.findChildViewById(rootView, id);
      if (rtvStartVideo == null) {
        break missingId;
      }

      id = R.id.rtv_user_state;
      RTextView rtvUserState = ViewBindings.findChildViewById(rootView, id);
      if (rtvUserState == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ZTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_reverse_camera;
      TextView tvReverseCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvReverseCamera == null) {
        break missingId;
      }

      id = R.id.tv_switch_beauty;
      TextView tvSwitchBeauty = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchBeauty == null) {
        break missingId;
      }

      id = R.id.tv_switch_mic;
      TextView tvSwitchMic = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMic == null) {
        break missingId;
      }

      id = R.id.tv_switch_video;
      TextView tvSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchVideo == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. A root of another type raises
      // ClassCastException here, not the missing-view error.
      return new ActivityRtcVideoFrontSettingBinding((FrameLayout) rootView, civHeader,
          civMineHeader, ivMicState, ivReverseCamera, ivSwitchBeauty, ivSwitchVideo, llReverseCamera,
          llRtcOperation, llSwitchBeauty, llSwitchMic, llSwitchVideo, rtcMainRenderingView,
          rtvStartVideo, rtvUserState, titleBar, tvOrderTime, tvReverseCamera, tvSwitchBeauty,
          tvSwitchMic, tvSwitchVideo, tvUserName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. If the id is unknown to these resources, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller never gets a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
