/*
 * Wraps one inflated read-receipts layout, whose root is a LinearLayout, and exposes its user
 * list, two toolbars and title text as typed, non-null fields. inflate creates the tree and passes
 * it to bind. bind resolves each id in order and throws on the first one missing, so callers never
 * receive a partly filled binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqActivityReadReceiptsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView readReceiptUsersView;

  /**
   * Two Toolbar fields come from two different ids, searchtoolbar and tool_bar, so bind fails if
   * either one is absent.
   */
  @NonNull
  public final Toolbar searchtoolbar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolbarTitle;

  private CliqActivityReadReceiptsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView readReceiptUsersView, @NonNull Toolbar searchtoolbar,
      @NonNull Toolbar toolBar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.readReceiptUsersView = readReceiptUsersView;
    this.searchtoolbar = searchtoolbar;
    this.toolBar = toolBar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqActivityReadReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqActivityReadReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_activity_read_receipts, parent, false);
    // Requires parent to be non-null when attachToParent is true, because the root is added here
    // by hand after inflating with attachToRoot false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqActivityReadReceiptsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left set for the error below.
    int id;
    missingId: {
      id = R.id.readReceiptUsersView;
      RecyclerView readReceiptUsersView = ViewBindings.findChildViewById(rootView, id);
      if (readReceiptUsersView == null) {
        break missingId;
      }

      id = R.id.searchtoolbar;
      Toolbar searchtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchtoolbar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast then throws ClassCastException if
      // the root is not a LinearLayout.
      return new CliqActivityReadReceiptsBinding((LinearLayout) rootView, readReceiptUsersView,
          searchtoolbar, toolBar, toolbarTitle);
    }
    // The message names the first id whose lookup returned null, written as its package:id/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
