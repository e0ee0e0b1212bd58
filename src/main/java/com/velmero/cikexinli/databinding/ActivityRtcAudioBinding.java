/*
 * Holds typed references to the thirteen required views of the activity_rtc_audio layout, under an
 * RConstraintLayout root. These include a circular header image, microphone and hands-free
 * switches, a close control, a status-bar spacer and several text views. inflate inflates the
 * layout, optionally attaches it to a parent, and passes the root to bind. bind resolves every
 * view by id, one after another. It returns a binding only when all thirteen are found, and
 * otherwise throws with the resource name of the first missing id.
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

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;
import com.velmero.source.widget.CircleImageView;
import com.velmero.source.widget.StatusViewSpace;

public final class ActivityRtcAudioBinding implements ViewBinding {
  /**
   * Set from the view passed to bind. It is never looked up as a child, and it is what getRoot
   * returns.
   */
  @NonNull
  private final RConstraintLayout rootView;

  @NonNull
  public final CircleImageView civHeader;

  @NonNull
  public final ImageView ivMicState;

  @NonNull
  public final ImageView ivSwitchHandfree;

  @NonNull
  public final LinearLayout llCloseRtc;

  /**
   * Declared as a FrameLayout, so the element with ll_rtc_operation in the layout must be a
   * FrameLayout or a subclass. Any other view class throws ClassCastException when bind assigns
   * the lookup result.
   */
  @NonNull
  public final FrameLayout llRtcOperation;

  @NonNull
  public final LinearLayout llSwitchHandfree;

  @NonNull
  public final LinearLayout llSwitchMic;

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
  public final TextView tvTeacherName;

  private ActivityRtcAudioBinding(@NonNull RConstraintLayout rootView,
      @NonNull CircleImageView civHeader, @NonNull ImageView ivMicState,
      @NonNull ImageView ivSwitchHandfree, @NonNull LinearLayout llCloseRtc,
      @NonNull FrameLayout llRtcOperation, @NonNull LinearLayout llSwitchHandfree,
      @NonNull LinearLayout llSwitchMic, @NonNull StatusViewSpace statusBarSpace,
      @NonNull RTextView tvCallDuration, @NonNull TextView tvRtcAudioState,
      @NonNull TextView tvSwitchHandfree, @NonNull TextView tvSwitchMic,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.ivMicState = ivMicState;
    this.ivSwitchHandfree = ivSwitchHandfree;
    this.llCloseRtc = llCloseRtc;
    this.llRtcOperation = llRtcOperation;
    this.llSwitchHandfree = llSwitchHandfree;
    this.llSwitchMic = llSwitchMic;
    this.statusBarSpace = statusBarSpace;
    this.tvCallDuration = tvCallDuration;
    this.tvRtcAudioState = tvRtcAudioState;
    this.tvSwitchHandfree = tvSwitchHandfree;
    this.tvSwitchMic = tvSwitchMic;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRtcAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. The returned root has no LayoutParams from a parent
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRtcAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false produces parent-specific LayoutParams
    // without attaching the view. Attaching then happens only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rtc_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as a root a caller passes to bind.
    return bind(root);
  }

  @NonNull
  public static ActivityRtcAudioBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the return to the throw, and id still holds the failing
    // id. The ids are checked alphabetically from civ_header to tv_teacher_name, so if several are
    // absent the first in that order is named.
    missingId: {
      id = R.id.civ_header;
      // findChildViewById is generic, so the result is cast to CircleImageView on assignment. A
      // view of another class under this id throws ClassCastException instead of yielding null.
      CircleImageView civHeader = ViewBindings.findChildViewById(rootView, id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.iv_mic_state;
      ImageView ivMicState = ViewBindings.findChildViewById(rootView, id);
      if (ivMicState == null) {
        break missingId;
      }

      id = R.id.iv_switch_handfree;
      ImageView ivSwitchHandfree = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchHandfree == null) {
        break missingId;
      }

      id = R.id.ll_close_rtc;
      LinearLayout llCloseRtc = ViewBindings.findChildViewById(rootView, id);
      if (llCloseRtc == null) {
        break missingId;
      }

      id = R.id.ll_rtc_operation;
      FrameLayout llRtcOperation = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.status_bar_space;
      StatusViewSpace statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.tv_call_duration;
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

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // The root is cast to RConstraintLayout only after all thirteen lookups succeed. A missing
      // view is therefore reported before a wrong root type would be.
      return new ActivityRtcAudioBinding((RConstraintLayout) rootView, civHeader, ivMicState,
          ivSwitchHandfree, llCloseRtc, llRtcOperation, llSwitchHandfree, llSwitchMic,
          statusBarSpace, tvCallDuration, tvRtcAudioState, tvSwitchHandfree, tvSwitchMic,
          tvTeacherName);
    }
    // Example: if tv_switch_mic is absent, id equals R.id.tv_switch_mic when the block exits, and
    // the message names that resource. getResourceName throws Resources.NotFoundException if the
    // id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
