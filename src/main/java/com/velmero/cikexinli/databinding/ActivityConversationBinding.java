/*
 * Holds typed references to ten views of the activity_conversation layout under a LinearLayout
 * root. inflate builds the view tree and passes it to bind. bind looks each id up under that root
 * in a fixed order and then either returns a fully populated binding or throws an exception naming
 * the first id it did not find. All fields are final and are set once in the private constructor,
 * which only bind calls after every null check, so a binding never holds a null view.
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
import com.velmero.cikexinli.R;
import com.velmero.source.widget.CircleImageView;
import com.velmero.source.widget.ZTitleBar;

/**
 * Instances come only from bind, because the constructor is private. getRoot returns the same
 * LinearLayout that bind was given.
 */
public final class ActivityConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civChatUserHeader;

  @NonNull
  public final FrameLayout frContainer;

  @NonNull
  public final ImageView ivTitleMore;

  @NonNull
  public final LinearLayout llAppointment;

  @NonNull
  public final ImageView titleBack;

  /**
   * This field is typed as ZTitleBar, so the view found at R.id.title_bar must be of that class or
   * bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final ZTitleBar titleBar;

  @NonNull
  public final RTextView tvAppointment;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServiceCount;

  private ActivityConversationBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civChatUserHeader, @NonNull FrameLayout frContainer,
      @NonNull ImageView ivTitleMore, @NonNull LinearLayout llAppointment,
      @NonNull ImageView titleBack, @NonNull ZTitleBar titleBar, @NonNull RTextView tvAppointment,
      @NonNull TextView tvGood, @NonNull TextView tvName, @NonNull TextView tvServiceCount) {
    this.rootView = rootView;
    this.civChatUserHeader = civChatUserHeader;
    this.frContainer = frContainer;
    this.ivTitleMore = ivTitleMore;
    this.llAppointment = llAppointment;
    this.titleBack = titleBack;
    this.titleBar = titleBar;
    this.tvAppointment = tvAppointment;
    this.tvGood = tvGood;
    this.tvName = tvName;
    this.tvServiceCount = tvServiceCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the short form: it has no parent and does not attach, so the root's layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Attach is always false here, even when attachToRoot is true, because inflating with attach
    // true returns the parent rather than the layout root, and bind needs the layout root. The
    // addView below does the attaching instead and throws a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.civ_chat_user_header;
      // findChildViewById returns null instead of throwing when the id is absent under rootView,
      // and the check below turns that null into a break.
      CircleImageView civChatUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (civChatUserHeader == null) {
        break missingId;
      }

      id = R.id.fr_container;
      FrameLayout frContainer = ViewBindings.findChildViewById(rootView, id);
      if (frContainer == null) {
        break missingId;
      }

      id = R.id.iv_title_more;
      ImageView ivTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleMore == null) {
        break missingId;
      }

      id = R.id.ll_appointment;
      LinearLayout llAppointment = ViewBindings.findChildViewById(rootView, id);
      if (llAppointment == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ZTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_appointment;
      RTextView tvAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointment == null) {
        break missingId;
      }

      id = R.id.tv_good;
      TextView tvGood = ViewBindings.findChildViewById(rootView, id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_service_count;
      TextView tvServiceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceCount == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. The cast requires the root itself
      // to be a LinearLayout, or it throws ClassCastException.
      return new ActivityConversationBinding((LinearLayout) rootView, civChatUserHeader, frContainer,
          ivTitleMore, llAppointment, titleBack, titleBar, tvAppointment, tvGood, tvName,
          tvServiceCount);
    }
    // Only the id of the first failed lookup is kept. For example, if fr_container and tv_name are
    // both absent, the message names only fr_container, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
