/*
 * Holds typed references to the views of the activity_main layout: a RelativeLayout root, a
 * fragment container, a tab container with three RTextView tabs, two red-point views and a split
 * line. An instance comes from inflate, which inflates the layout and passes its root to bind, or
 * from calling bind directly on a root that is already inflated. bind looks up each required view
 * by id. It either returns a binding holding all of them or throws with the name of the first id
 * it could not find.
 */
package com.velmero.cikexinli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.velmero.cikexinli.R;
import com.velmero.source.view.RedPointView2;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Refers to the same object as rlRoot, because bind casts the one root view for both fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frFragmentContainer;

  @NonNull
  public final LinearLayout llTabContainer;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RTextView rtvTabHomepage;

  @NonNull
  public final RTextView rtvTabMessage;

  @NonNull
  public final RTextView rtvTabMine;

  @NonNull
  public final RedPointView2 rtvTagMessagePoint;

  @NonNull
  public final RTextView rtvTagMineRedPoint;

  @NonNull
  public final View viewSplitLine;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frFragmentContainer, @NonNull LinearLayout llTabContainer,
      @NonNull RelativeLayout rlRoot, @NonNull RTextView rtvTabHomepage,
      @NonNull RTextView rtvTabMessage, @NonNull RTextView rtvTabMine,
      @NonNull RedPointView2 rtvTagMessagePoint, @NonNull RTextView rtvTagMineRedPoint,
      @NonNull View viewSplitLine) {
    this.rootView = rootView;
    this.frFragmentContainer = frFragmentContainer;
    this.llTabContainer = llTabContainer;
    this.rlRoot = rlRoot;
    this.rtvTabHomepage = rtvTabHomepage;
    this.rtvTabMessage = rtvTabMessage;
    this.rtvTabMine = rtvTabMine;
    this.rtvTagMessagePoint = rtvTagMessagePoint;
    this.rtvTagMineRedPoint = rtvTagMineRedPoint;
    this.viewSplitLine = viewSplitLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root element's layout attributes have no parent to build
    // LayoutParams from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing attachToRoot false lets the parent build LayoutParams for
    // the root, and leaves attaching to the explicit addView below. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, with id still
    // holding the id that was not found. Lookups run in id-name order, so when several views are
    // missing only the first in that order is reported.
    missingId: {
      id = R.id.fr_fragment_container;
      FrameLayout frFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (frFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ll_tab_container;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      // rlRoot is the root view itself, so it comes from a cast and not from a child lookup. A
      // root that is not a RelativeLayout throws ClassCastException here, unless an earlier lookup
      // has already failed.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rtv_tab_homepage;
      RTextView rtvTabHomepage = ViewBindings.findChildViewById(rootView, id);
      if (rtvTabHomepage == null) {
        break missingId;
      }

      id = R.id.rtv_tab_message;
      RTextView rtvTabMessage = ViewBindings.findChildViewById(rootView, id);
      if (rtvTabMessage == null) {
        break missingId;
      }

      id = R.id.rtv_tab_mine;
      RTextView rtvTabMine = ViewBindings.findChildViewById(rootView, id);
      if (rtvTabMine == null) {
        break missingId;
      }

      id = R.id.rtv_tag_message_point;
      RedPointView2 rtvTagMessagePoint = ViewBindings.findChildViewById(rootView, id);
      if (rtvTagMessagePoint == null) {
        break missingId;
      }

      id = R.id.rtv_tag_mine_red_point;
      RTextView rtvTagMineRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (rtvTagMineRedPoint == null) {
        break missingId;
      }

      id = R.id.view_split_line;
      View viewSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLine == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, frFragmentContainer,
          llTabContainer, rlRoot, rtvTabHomepage, rtvTabMessage, rtvTabMine, rtvTagMessagePoint,
          rtvTagMineRedPoint, viewSplitLine);
    }
    // Example: if ll_tab_container is absent, id still equals R.id.ll_tab_container, so the
    // message ends with that id's full resource name. getResourceName itself throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
