/*
 * Inflates or wraps the fragment_base_webview layout and gathers typed references to its
 * LinearLayout root, a FrameLayout container, a LottieAnimationView, a SmartRefreshLayout, a
 * ZTitleBar, a NetErrorView and a ZXSWebView. Control goes from inflate to bind to the private
 * constructor. bind resolves all six child ids before construction, so either every field is set
 * or a NullPointerException names the first missing id.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmero.cikexinli.R;
import com.velmero.cikexinli.webview.ZXSWebView;
import com.velmero.source.view.NetErrorView;
import com.velmero.source.widget.ZTitleBar;

public final class FragmentBaseWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frContainer;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * Each child, this one included, is looked up from the root rather than from another child, so
   * nesting one view inside another in the XML does not change how it is found.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ZTitleBar titleBar;

  @NonNull
  public final NetErrorView viewNetError;

  @NonNull
  public final ZXSWebView webView;

  private FragmentBaseWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frContainer, @NonNull LottieAnimationView loadingView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ZTitleBar titleBar,
      @NonNull NetErrorView viewNetError, @NonNull ZXSWebView webView) {
    this.rootView = rootView;
    this.frContainer = frContainer;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.viewNetError = viewNetError;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root LinearLayout layout params built
    // from its XML while leaving it unattached. The call returns that root, not the parent.
    View root = inflater.inflate(R.layout.fragment_base_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fr_container;
      FrameLayout frContainer = ViewBindings.findChildViewById(rootView, id);
      if (frContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // This id is spelled refreshLayout in camel case, unlike the underscored ids around it, and
      // the resource name in the layout must match it exactly.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ZTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_net_error;
      NetErrorView viewNetError = ViewBindings.findChildViewById(rootView, id);
      if (viewNetError == null) {
        break missingId;
      }

      id = R.id.webView;
      ZXSWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentBaseWebviewBinding((LinearLayout) rootView, frContainer, loadingView,
          refreshLayout, titleBar, viewNetError, webView);
    }
    // This is reached only by a break, so id is the id of the lookup that failed. For example, a
    // layout without webView gives a message ending in id/webView after the five earlier lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
