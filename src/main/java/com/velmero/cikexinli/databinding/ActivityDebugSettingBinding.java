/*
 * Holds typed references to sixteen views of the activity_debug_setting layout under a
 * LinearLayout root. inflate creates the tree without attaching it, then attaches it by hand if
 * asked, and hands the layout root to bind. bind resolves each id in a fixed sequence and builds
 * the binding only when all sixteen are found. Otherwise it throws a NullPointerException carrying
 * the resource name of the first missing id. Every field is final and non-null once construction
 * finishes.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.REditText;
import com.velmero.cikexinli.R;
import com.velmero.source.widget.ZTitleBar;

/**
 * Instances come only from bind, since the constructor is private. getRoot returns the
 * LinearLayout that bind received.
 */
public final class ActivityDebugSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChannel;

  @NonNull
  public final Button btnChat;

  @NonNull
  public final Button btnCrash;

  @NonNull
  public final Button btnOnekeyLogin;

  @NonNull
  public final Button btnProtocol;

  @NonNull
  public final Button btnRtcAudio;

  @NonNull
  public final Button btnRtcVideo;

  @NonNull
  public final Button btnRtcVideoFrontSetting;

  @NonNull
  public final TextView clearPersistenceCache;

  @NonNull
  public final REditText editProtocol;

  @NonNull
  public final ZTitleBar titleBar;

  @NonNull
  public final TextView tvEnvironment;

  /**
   * This field is typed as Button, so the view at R.id.tv_test must be a Button or bind throws
   * ClassCastException. The same holds for tvTestJsCall, tvTestProtocol and tvToWeb below.
   */
  @NonNull
  public final Button tvTest;

  @NonNull
  public final Button tvTestJsCall;

  @NonNull
  public final Button tvTestProtocol;

  @NonNull
  public final Button tvToWeb;

  /**
   * Most parameters share the Button type. A change to this parameter order that is not mirrored
   * in bind's final call still compiles but wires views to the wrong fields.
   */
  private ActivityDebugSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnChannel,
      @NonNull Button btnChat, @NonNull Button btnCrash, @NonNull Button btnOnekeyLogin,
      @NonNull Button btnProtocol, @NonNull Button btnRtcAudio, @NonNull Button btnRtcVideo,
      @NonNull Button btnRtcVideoFrontSetting, @NonNull TextView clearPersistenceCache,
      @NonNull REditText editProtocol, @NonNull ZTitleBar titleBar,
      @NonNull TextView tvEnvironment, @NonNull Button tvTest, @NonNull Button tvTestJsCall,
      @NonNull Button tvTestProtocol, @NonNull Button tvToWeb) {
    this.rootView = rootView;
    this.btnChannel = btnChannel;
    this.btnChat = btnChat;
    this.btnCrash = btnCrash;
    this.btnOnekeyLogin = btnOnekeyLogin;
    this.btnProtocol = btnProtocol;
    this.btnRtcAudio = btnRtcAudio;
    this.btnRtcVideo = btnRtcVideo;
    this.btnRtcVideoFrontSetting = btnRtcVideoFrontSetting;
    this.clearPersistenceCache = clearPersistenceCache;
    this.editProtocol = editProtocol;
    this.titleBar = titleBar;
    this.tvEnvironment = tvEnvironment;
    this.tvTest = tvTest;
    this.tvTestJsCall = tvTestJsCall;
    this.tvTestProtocol = tvTestProtocol;
    this.tvToWeb = tvToWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result stays detached and its root's layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Attach is false even when attachToRoot is true, because an attaching inflate returns the
    // parent instead of this layout's root, which bind needs. The addView below then throws a
    // NullPointerException if attachToRoot is true and parent is null.
    View root = inflater.inflate(R.layout.activity_debug_setting, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.btn_channel;
      // Each lookup searches under rootView only and returns null rather than throwing when the id
      // is absent. That lets the check below break out with id still set to this view's id.
      Button btnChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnChannel == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      Button btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_crash;
      Button btnCrash = ViewBindings.findChildViewById(rootView, id);
      if (btnCrash == null) {
        break missingId;
      }

      id = R.id.btn_onekey_login;
      Button btnOnekeyLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOnekeyLogin == null) {
        break missingId;
      }

      id = R.id.btn_protocol;
      Button btnProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnProtocol == null) {
        break missingId;
      }

      id = R.id.btn_rtc_audio;
      Button btnRtcAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnRtcAudio == null) {
        break missingId;
      }

      id = R.id.btn_rtc_video;
      Button btnRtcVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRtcVideo == null) {
        break missingId;
      }

      id = R.id.btn_rtc_video_front_setting;
      Button btnRtcVideoFrontSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnRtcVideoFrontSetting == null) {
        break missingId;
      }

      id = R.id.clear_persistence_cache;
      TextView clearPersistenceCache = ViewBindings.findChildViewById(rootView, id);
      if (clearPersistenceCache == null) {
        break missingId;
      }

      id = R.id.edit_protocol;
      REditText editProtocol = ViewBindings.findChildViewById(rootView, id);
      if (editProtocol == null) {
        break missingId;
      }

      // R.id.title_bar is also looked up by other bindings. Because the search is scoped to this
      // rootView, only this layout's title bar can be bound here.
      id = R.id.title_bar;
      ZTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_environment;
      TextView tvEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvironment == null) {
        break missingId;
      }

      id = R.id.tv_test;
      Button tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_test_js_call;
      Button tvTestJsCall = ViewBindings.findChildViewById(rootView, id);
      if (tvTestJsCall == null) {
        break missingId;
      }

      id = R.id.tv_test_protocol;
      Button tvTestProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvTestProtocol == null) {
        break missingId;
      }

      id = R.id.tv_to_web;
      Button tvToWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvToWeb == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups returned a view. The cast makes a root
      // that is not a LinearLayout fail with ClassCastException.
      return new ActivityDebugSettingBinding((LinearLayout) rootView, btnChannel, btnChat, btnCrash,
          btnOnekeyLogin, btnProtocol, btnRtcAudio, btnRtcVideo, btnRtcVideoFrontSetting,
          clearPersistenceCache, editProtocol, titleBar, tvEnvironment, tvTest, tvTestJsCall,
          tvTestProtocol, tvToWeb);
    }
    // getResourceName turns the int id into its package-qualified resource name. Only the first id
    // missing in the lookup order above is reported, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
