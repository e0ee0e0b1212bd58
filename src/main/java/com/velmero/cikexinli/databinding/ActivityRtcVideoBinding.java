/*
 * Holds typed references to the nineteen required views of the activity_rtc_video layout, under a
 * ConstraintLayout root. They include a VideoRtcRenderingView, six image views, six linear
 * layouts, a status-bar spacer and five text views. inflate inflates the layout, attaches it to
 * the parent only when asked, and passes the root to bind. bind resolves each view by id in a
 * fixed order. It builds the binding only when every lookup succeeds, and otherwise throws with
 * the resource name of the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;
import com.velmero.cikexinli.rtc.VideoRtcRenderingView;
import com.velmero.source.widget.StatusViewSpace;

public final class ActivityRtcVideoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. getRoot returns it, and it is not looked up
   * among its own children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMicState;

  @NonNull
  public final ImageView ivReverseCamera;

  @NonNull
  public final ImageView ivSwitchBeauty;

  @NonNull
  public final ImageView ivSwitchHandfree;

  @NonNull
  public final ImageView ivSwitchVideo;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final LinearLayout llCloseRtc;

  /**
   * Here llRtcOperation is a LinearLayout, so the element with ll_rtc_operation in this layout
   * must be a LinearLayout. In ActivityRtcAudioBinding the field with the same name is a
   * FrameLayout.
   */
  @NonNull
  public final LinearLayout llRtcOperation;

  @NonNull
  public final LinearLayout llSwitchHandfree;

  @NonNull
  public final LinearLayout llSwitchMic;

  @NonNull
  public final LinearLayout llSwitchVideo;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * This is the only field typed with a class from the app's own rtc package. bind looks it up
   * like the other fields, and a different class under rtc_rendering_view throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final VideoRtcRenderingView rtcRenderingView;

  @NonNull
  public final StatusViewSpace statusBarSpace;

  @NonNull
  public final RTextView tvCallDuration;

  @NonNull
  public final TextView tvRtcAudioState;

  @NonNull
  public final TextView tvSwitchHandfree;

  @NonNull
  public final TextView tvSwitchMic;

  @NonNull
  public final TextView tvSwitchVideo;

  private ActivityRtcVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMicState,
      @NonNull ImageView ivReverseCamera, @NonNull ImageView ivSwitchBeauty,
      @NonNull ImageView ivSwitchHandfree, @NonNull ImageView ivSwitchVideo,
      @NonNull ImageView ivZoomOut, @NonNull LinearLayout llCloseRtc,
      @NonNull LinearLayout llRtcOperation, @NonNull LinearLayout llSwitchHandfree,
      @NonNull LinearLayout llSwitchMic, @NonNull LinearLayout llSwitchVideo,
      @NonNull LinearLayout llTitle, @NonNull VideoRtcRenderingView rtcRenderingView,
      @NonNull StatusViewSpace statusBarSpace, @NonNull RTextView tvCallDuration,
      @NonNull TextView tvRtcAudioState, @NonNull TextView tvSwitchHandfree,
      @NonNull TextView tvSwitchMic, @NonNull TextView tvSwitchVideo) {
    this.rootView = rootView;
    this.ivMicState = ivMicState;
    this.ivReverseCamera = ivReverseCamera;
    this.ivSwitchBeauty = ivSwitchBeauty;
    this.ivSwitchHandfree = ivSwitchHandfree;
    this.ivSwitchVideo = ivSwitchVideo;
    this.ivZoomOut = ivZoomOut;
    this.llCloseRtc = llCloseRtc;
    this.llRtcOperation = llRtcOperation;
    this.llSwitchHandfree = llSwitchHandfree;
    this.llSwitchMic = llSwitchMic;
    this.llSwitchVideo = llSwitchVideo;
    this.llTitle = llTitle;
    this.rtcRenderingView = rtcRenderingView;
    this.statusBarSpace = statusBarSpace;
    this.tvCallDuration = tvCallDuration;
    this.tvRtcAudioState = tvRtcAudioState;
    this.tvSwitchHandfree = tvSwitchHandfree;
    this.tvSwitchMic = tvSwitchMic;
    this.tvSwitchVideo = tvSwitchVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRtcVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The caller is responsible for adding getRoot()
    // to a hierarchy, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRtcVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can generate LayoutParams for the root, because
    // attachToRoot is false. When attachToParent is true the parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_rtc_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so an inflated layout missing any required id throws
    // from bind and does not return a partial binding.
    return bind(root);
  }

  @NonNull
  public static ActivityRtcVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block to the throw, with id set to the id that failed.
    // Lookups follow id-name order from iv_mic_state to tv_switch_video, so among several missing
    // views the first in that order is the one reported.
    missingId: {
      id = R.id.iv_mic_state;
      // The generic findChildViewById casts its result to the declared type on assignment. A view
      // under this id that is not an ImageView throws ClassCastException, not the missing-view
      // exception.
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

      id = R.id.iv_switch_handfree;
      ImageView ivSwitchHandfree = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchHandfree == null) {
        break missingId;
      }

      id = R.id.iv_switch_video;
      ImageView ivSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchVideo == null) {
        break missingId;
      }

      id = R.id.iv_zoom_out;
      ImageView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.ll_close_rtc;
      LinearLayout llCloseRtc = ViewBindings.findChildViewById(rootView, id);
      if (llCloseRtc == null) {
        break missingId;
      }

      id = R.id.ll_rtc_operation;
      LinearLayout llRtcOperation = ViewBindings.findChildViewById(rootView, id);
      if (llRtcOperation == null) {
        break missingId;
      }

      id = R.id.ll_switch_handfree;
      LinearLayout llSwitchHandfree = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchHandfree == null) {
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

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rtc_rendering_view;
      VideoRtcRenderingView rtcRenderingView = ViewBindings.findChildViewById(rootView, id);
      if (rtcRenderingView == null) {
        break missingId;
      }

      id = R.id.status_bar_space;
      StatusViewSpace statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      // The lookup uses the id tv__call_duration, with two underscores, and fills the same-named
      // tvCallDuration field that ActivityRtcAudioBinding fills from tv_call_duration.
      id = R.id.tv__call_duration;
      RTextView tvCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCallDuration == null) {
        break missingId;
      }

      id = R.id.tv_rtc_audio_state;
      TextView tvRtcAudioState = ViewBindings.findChildViewById(rootView, id);
      if (tvRtcAudioState == null) {
        break missingId;
      }

      id = R.id.tv_switch_handfree;
      TextView tvSwitchHandfree = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchHandfree == null) {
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

      // The cast to ConstraintLayout runs only after all nineteen lookups have succeeded, so a
      // root of another type fails here with ClassCastException.
      return new ActivityRtcVideoBinding((ConstraintLayout) rootView, ivMicState, ivReverseCamera,
          ivSwitchBeauty, ivSwitchHandfree, ivSwitchVideo, ivZoomOut, llCloseRtc, llRtcOperation,
          llSwitchHandfree, llSwitchMic, llSwitchVideo, llTitle, rtcRenderingView, statusBarSpace,
          tvCallDuration, tvRtcAudioState, tvSwitchHandfree, tvSwitchMic, tvSwitchVideo);
    }
    // Example: if ll_title is missing, the block exits with id equal to R.id.ll_title, and the
    // exception message ends with that id's resource name. getResourceName throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
