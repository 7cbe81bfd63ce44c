/*
 * Wraps the reactions layout, whose root is a FrameLayout, and keeps direct references to its two
 * toolbars, tab strip, title view and pager. Callers either use inflate, which builds the view
 * tree and then hands it to bind, or call bind on a tree they already have. The private
 * constructor is reached only through bind, so every instance has all five children present.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CustomViewPager;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class ActivityViewReactionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar searchtoolbar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TitleTextView toolbarTitle;

  @NonNull
  public final CustomViewPager viewpager;

  private ActivityViewReactionsBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar searchtoolbar, @NonNull TabLayout tabs, @NonNull Toolbar toolBar,
      @NonNull TitleTextView toolbarTitle, @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.searchtoolbar = searchtoolbar;
    this.tabs = tabs;
    this.toolBar = toolBar;
    this.toolbarTitle = toolbarTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-supplied layout params and is returned
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done below with addView, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_view_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewReactionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out of the block, leaving id set to
    // that view. For example, if tabs and viewpager are both absent, the exception names tabs.
    missingId: {
      id = R.id.searchtoolbar;
      Toolbar searchtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchtoolbar == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TitleTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      CustomViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. A root of another type fails here with
      // ClassCastException, but only after all five lookups have succeeded.
      return new ActivityViewReactionsBinding((FrameLayout) rootView, searchtoolbar, tabs, toolBar,
          toolbarTitle, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
