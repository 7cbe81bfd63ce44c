/*
 * Binds the add-reaction layout, rooted at a RelativeLayout, to a LinearLayout child and a
 * HorizontalScrollView child. inflate produces the tree and passes it to bind, which requires both
 * children and throws a NullPointerException naming the missing id otherwise.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqAddreactionlayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addReactionParent;

  @NonNull
  public final HorizontalScrollView addReactionScrollView;

  private CliqAddreactionlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addReactionParent,
      @NonNull HorizontalScrollView addReactionScrollView) {
    this.rootView = rootView;
    this.addReactionParent = addReactionParent;
    this.addReactionScrollView = addReactionScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqAddreactionlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqAddreactionlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.cliq_addreactionlayout, parent, false);
    // With attachToParent true and a null parent, this call fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqAddreactionlayoutBinding bind(@NonNull View rootView) {
    // There are two lookups in order, and id records which one failed. A missing scroll view is
    // therefore reported only after the parent lookup has succeeded.
    int id;
    missingId: {
      id = R.id.add_reaction_parent;
      LinearLayout addReactionParent = ViewBindings.findChildViewById(rootView, id);
      if (addReactionParent == null) {
        break missingId;
      }

      id = R.id.add_reaction_scroll_view;
      HorizontalScrollView addReactionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (addReactionScrollView == null) {
        break missingId;
      }

      // Reached only with both views found. The root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new CliqAddreactionlayoutBinding((RelativeLayout) rootView, addReactionParent,
          addReactionScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
