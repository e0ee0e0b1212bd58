/*
 * Inflates or wraps the dialog_start_call_permission_request layout, whose root is an
 * RLinearLayout, and exposes a ConstraintLayout, three ImageViews, an RTextView and two TextViews
 * found beneath it. inflate creates the view tree and hands it to bind. bind looks up each of the
 * seven ids in turn and only then builds the binding through the private constructor. None of the
 * public fields refers to the root, so getRoot is the only way to reach the RLinearLayout.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;

public final class DialogStartCallPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  /**
   * This view is looked up first, so when several children are missing, including this one, the
   * error reports this one.
   */
  @NonNull
  public final ConstraintLayout cstlCameraPermission;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final RTextView rtvToOpen;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvMic;

  private DialogStartCallPermissionRequestBinding(@NonNull RLinearLayout rootView,
      @NonNull ConstraintLayout cstlCameraPermission, @NonNull ImageView ivCamera,
      @NonNull ImageView ivClose, @NonNull ImageView ivMic, @NonNull RTextView rtvToOpen,
      @NonNull TextView tvCamera, @NonNull TextView tvMic) {
    this.rootView = rootView;
    this.cstlCameraPermission = cstlCameraPermission;
    this.ivCamera = ivCamera;
    this.ivClose = ivClose;
    this.ivMic = ivMic;
    this.rtvToOpen = rtvToOpen;
    this.tvCamera = tvCamera;
    this.tvMic = tvMic;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the inflater has no parent to build layout params from, and
   * the root's layout_ attributes from XML are dropped.
   */
  @NonNull
  public static DialogStartCallPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartCallPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_start_call_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartCallPermissionRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id set to that lookup's id. The order here
    // decides which missing view is reported: if both iv_close and tv_mic are missing, the message
    // names iv_close.
    missingId: {
      id = R.id.cstl_camera_permission;
      ConstraintLayout cstlCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (cstlCameraPermission == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.rtv_to_open;
      RTextView rtvToOpen = ViewBindings.findChildViewById(rootView, id);
      if (rtvToOpen == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      // The cast to RLinearLayout comes only after all children are found, so a root of the wrong
      // ViewGroup type surfaces here as a ClassCastException rather than as a missing-id error.
      return new DialogStartCallPermissionRequestBinding((RLinearLayout) rootView,
          cstlCameraPermission, ivCamera, ivClose, ivMic, rtvToOpen, tvCamera, tvMic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
