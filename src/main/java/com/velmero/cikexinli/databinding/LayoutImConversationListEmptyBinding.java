/*
 * Wraps the root of the layout_im_conversation_list_empty layout, which exposes no child views by
 * ID, so the holder carries only its FrameLayout root. The inflate methods build the tree and pass
 * it to bind, which only checks the root and casts it.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmero.cikexinli.R;

public final class LayoutImConversationListEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutImConversationListEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImConversationListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImConversationListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_conversation_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImConversationListEmptyBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, the only checks are this null test and the FrameLayout cast
    // below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutImConversationListEmptyBinding((FrameLayout) rootView);
  }
}
