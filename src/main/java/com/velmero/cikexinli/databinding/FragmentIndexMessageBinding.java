/*
 * Inflates or wraps the fragment_index_message layout and exposes its LinearLayout root, three
 * FrameLayouts, an inner LinearLayout, a ZTitleBar and two RTextViews. The inflate overloads build
 * the view tree and pass it to bind, which finds the seven children by id in field order and then
 * calls the private constructor. A missing child stops bind with a NullPointerException that names
 * its id, so no partly filled binding is returned.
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

import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;
import com.velmero.source.widget.ZTitleBar;

public final class FragmentIndexMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seven child fields are final and set once in the constructor, so they stay tied to the
   * view tree that bind was given. Binding a different tree needs a new binding.
   */
  @NonNull
  public final FrameLayout frChatContainer;

  @NonNull
  public final FrameLayout frNotificationOpen;

  @NonNull
  public final FrameLayout frUnlogin;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final ZTitleBar titleBar;

  @NonNull
  public final RTextView tvLogin;

  @NonNull
  public final RTextView tvNotificationOpen;

  private FragmentIndexMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frChatContainer, @NonNull FrameLayout frNotificationOpen,
      @NonNull FrameLayout frUnlogin, @NonNull LinearLayout llChat, @NonNull ZTitleBar titleBar,
      @NonNull RTextView tvLogin, @NonNull RTextView tvNotificationOpen) {
    this.rootView = rootView;
    this.frChatContainer = frChatContainer;
    this.frNotificationOpen = frNotificationOpen;
    this.frUnlogin = frUnlogin;
    this.llChat = llChat;
    this.titleBar = titleBar;
    this.tvLogin = tvLogin;
    this.tvNotificationOpen = tvNotificationOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the root is neither attached nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_index_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexMessageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this block skips the constructor, and id keeps the id of the failed lookup.
    // For example, if only tv_notification_open is absent, the first six lookups succeed and the
    // message names tv_notification_open.
    missingId: {
      id = R.id.fr_chat_container;
      FrameLayout frChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (frChatContainer == null) {
        break missingId;
      }

      id = R.id.fr_notification_open;
      FrameLayout frNotificationOpen = ViewBindings.findChildViewById(rootView, id);
      if (frNotificationOpen == null) {
        break missingId;
      }

      id = R.id.fr_unlogin;
      FrameLayout frUnlogin = ViewBindings.findChildViewById(rootView, id);
      if (frUnlogin == null) {
        break missingId;
      }

      id = R.id.ll_chat;
      LinearLayout llChat = ViewBindings.findChildViewById(rootView, id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ZTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_login;
      RTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_notification_open;
      RTextView tvNotificationOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationOpen == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes last, so a ViewGroup root of another type
      // passes every lookup and then fails here with a ClassCastException.
      return new FragmentIndexMessageBinding((LinearLayout) rootView, frChatContainer,
          frNotificationOpen, frUnlogin, llChat, titleBar, tvLogin, tvNotificationOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
