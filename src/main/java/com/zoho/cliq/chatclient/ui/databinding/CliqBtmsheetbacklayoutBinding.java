/*
 * Gives typed access to the cliq_btmsheetbacklayout screen: a RelativeLayout root with a
 * FloatingActionButton and a Toolbar. Inflation always ends in bind, which resolves the button
 * first and then the toolbar. Because of that order, a layout lacking both views reports only the
 * button's id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.cliq.chatclient.ui.R;

public final class CliqBtmsheetbacklayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btmsheetback;

  @NonNull
  public final Toolbar toolBar;

  private CliqBtmsheetbacklayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btmsheetback, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.btmsheetback = btmsheetback;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqBtmsheetbacklayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqBtmsheetbacklayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params because attachToRoot is false; with true,
    // the inflater would return the parent and bind would search that tree instead.
    View root = inflater.inflate(R.layout.cliq_btmsheetbacklayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqBtmsheetbacklayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves its id in id and jumps past the constructor to the error path below.
    missingId: {
      id = R.id.btmsheetback;
      FloatingActionButton btmsheetback = ViewBindings.findChildViewById(rootView, id);
      if (btmsheetback == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a RelativeLayout; any other type
      // throws ClassCastException.
      return new CliqBtmsheetbacklayoutBinding((RelativeLayout) rootView, btmsheetback, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
