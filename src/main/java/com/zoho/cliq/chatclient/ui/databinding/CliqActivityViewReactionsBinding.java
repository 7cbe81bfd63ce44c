/*
 * Binds the reactions screen's view tree, rooted at a FrameLayout, to five typed fields: two
 * toolbars, a tab strip, a title view and a custom view pager. inflate builds the tree and hands
 * it to bind, and bind can also take a tree inflated elsewhere from the same layout. bind checks
 * each child in turn and throws on the first absent one, so every field of a returned instance is
 * non-null.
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

public final class CliqActivityViewReactionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * searchtoolbar and toolBar are separate Toolbar views with distinct ids, and bind needs both of
   * them to succeed.
   */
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

  private CliqActivityViewReactionsBinding(@NonNull FrameLayout rootView,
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
  public static CliqActivityViewReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqActivityViewReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root. Attaching, when
    // asked, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_activity_view_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqActivityViewReactionsBinding bind(@NonNull View rootView) {
    int id;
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

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new CliqActivityViewReactionsBinding((FrameLayout) rootView, searchtoolbar, tabs,
          toolBar, toolbarTitle, viewpager);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
