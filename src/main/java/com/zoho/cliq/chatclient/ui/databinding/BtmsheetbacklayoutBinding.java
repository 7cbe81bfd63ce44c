/*
 * Binds the back-button layout, a RelativeLayout root holding a floating action button and a
 * toolbar, and gives callers a direct field for each. inflate funnels into bind, which looks up
 * the two children in order and either builds the binding or throws naming the first absent ID.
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

public final class BtmsheetbacklayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btmsheetback;

  @NonNull
  public final Toolbar toolBar;

  private BtmsheetbacklayoutBinding(@NonNull RelativeLayout rootView,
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
  public static BtmsheetbacklayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtmsheetbacklayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root receives layout params from it; attaching happens below, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.btmsheetbacklayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtmsheetbacklayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing breaks out to report its ID.
    int id;
    // If btmsheetback is missing, the toolbar is never looked up, so only the first ID is reported
    // even when both are absent.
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

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new BtmsheetbacklayoutBinding((RelativeLayout) rootView, btmsheetback, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
