/*
 * Binds the dialog_share layout, an RLinearLayout root with one share-channel RecyclerView.
 * inflate creates the views and passes the root to bind. bind finds the RecyclerView by id, or
 * throws a NullPointerException carrying that id's resource name.
 */
package com.velmero.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.velmero.source.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final RecyclerView rvShareChannel;

  private DialogShareBinding(@NonNull RLinearLayout rootView,
      @NonNull RecyclerView rvShareChannel) {
    this.rootView = rootView;
    this.rvShareChannel = rvShareChannel;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it. The
    // inflater itself never attaches.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // A null lookup breaks out of the block to the error path below; otherwise the block returns.
    // So the throw is reached only when rv_share_channel is absent.
    missingId: {
      id = R.id.rv_share_channel;
      RecyclerView rvShareChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvShareChannel == null) {
        break missingId;
      }

      // The root must be an RLinearLayout or this cast throws ClassCastException.
      return new DialogShareBinding((RLinearLayout) rootView, rvShareChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
