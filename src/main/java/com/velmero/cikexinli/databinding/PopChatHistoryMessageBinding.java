/*
 * Keeps a typed reference to the RTextView of the pop_chat_history_message layout, whose root must
 * be a FrameLayout. The inflate methods build the tree and pass its root to bind, which looks the
 * text view up by ID and constructs the holder only if it is found.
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

import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;

public final class PopChatHistoryMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RTextView tvHistoryMsg;

  private PopChatHistoryMessageBinding(@NonNull FrameLayout rootView,
      @NonNull RTextView tvHistoryMsg) {
    this.rootView = rootView;
    this.tvHistoryMsg = tvHistoryMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopChatHistoryMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatHistoryMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_chat_history_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatHistoryMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_history_msg;
      // Only views beneath rootView are searched, and the result is cast to RTextView, so an
      // ordinary TextView with this ID throws ClassCastException.
      RTextView tvHistoryMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryMsg == null) {
        break missingId;
      }

      return new PopChatHistoryMessageBinding((FrameLayout) rootView, tvHistoryMsg);
    }
    // getResourceName turns the ID into its full name, such as package:id/tv_history_msg, which
    // the NullPointerException message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
