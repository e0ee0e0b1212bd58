/*
 * Binds a video-call layout that holds a main and a small TXCloudVideoView, a container for the
 * small view and two circular header images, looking each child up by id once so callers reach
 * them through final fields. Callers either inflate the layout with inflate, which passes the new
 * root to bind, or call bind on a view that is already inflated. bind either returns a binding
 * with every field set or throws, so no field is ever null.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.velmero.cikexinli.R;
import com.velmero.source.widget.CircleImageView;

public final class ViewVideoRtcRenderingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView civMainWindowHeader;

  @NonNull
  public final CircleImageView civSmallWindowHeader;

  @NonNull
  public final RFrameLayout frSmallRenderingViewContainer;

  @NonNull
  public final TXCloudVideoView rtcMainRenderingView;

  @NonNull
  public final TXCloudVideoView rtcSmallRenderingView;

  /**
   * Private, so bind is the only way in, and it calls this only after all five lookups have
   * succeeded.
   */
  private ViewVideoRtcRenderingBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView civMainWindowHeader, @NonNull CircleImageView civSmallWindowHeader,
      @NonNull RFrameLayout frSmallRenderingViewContainer,
      @NonNull TXCloudVideoView rtcMainRenderingView,
      @NonNull TXCloudVideoView rtcSmallRenderingView) {
    this.rootView = rootView;
    this.civMainWindowHeader = civMainWindowHeader;
    this.civSmallWindowHeader = civSmallWindowHeader;
    this.frSmallRenderingViewContainer = frSmallRenderingViewContainer;
    this.rtcMainRenderingView = rtcMainRenderingView;
    this.rtcSmallRenderingView = rtcSmallRenderingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoRtcRenderingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters on the layout's root element are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoRtcRenderingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root rather than the parent, and then
    // attaches it by hand. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_video_rtc_rendering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoRtcRenderingBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id held in "id".
    int id;
    missingId: {
      // Each id is assigned before its lookup, so after a break the id still names the view that
      // was missing.
      id = R.id.civ_main_window_header;
      CircleImageView civMainWindowHeader = ViewBindings.findChildViewById(rootView, id);
      if (civMainWindowHeader == null) {
        break missingId;
      }

      id = R.id.civ_small_window_header;
      CircleImageView civSmallWindowHeader = ViewBindings.findChildViewById(rootView, id);
      if (civSmallWindowHeader == null) {
        break missingId;
      }

      id = R.id.fr_small_rendering_view_container;
      RFrameLayout frSmallRenderingViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (frSmallRenderingViewContainer == null) {
        break missingId;
      }

      id = R.id.rtc_main_rendering_view;
      TXCloudVideoView rtcMainRenderingView = ViewBindings.findChildViewById(rootView, id);
      if (rtcMainRenderingView == null) {
        break missingId;
      }

      id = R.id.rtc_small_rendering_view;
      TXCloudVideoView rtcSmallRenderingView = ViewBindings.findChildViewById(rootView, id);
      if (rtcSmallRenderingView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root fails here with
      // ClassCastException.
      return new ViewVideoRtcRenderingBinding((FrameLayout) rootView, civMainWindowHeader,
          civSmallWindowHeader, frSmallRenderingViewContainer, rtcMainRenderingView,
          rtcSmallRenderingView);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
