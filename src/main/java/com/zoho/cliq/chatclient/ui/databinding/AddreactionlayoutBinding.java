/*
 * Binds the addreactionlayout layout: a RelativeLayout root containing a LinearLayout and a
 * HorizontalScrollView, both required. inflate creates the views and passes the root to bind. bind
 * checks the two children in order and throws a NullPointerException naming the first one missing.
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

public final class AddreactionlayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addReactionParent;

  @NonNull
  public final HorizontalScrollView addReactionScrollView;

  private AddreactionlayoutBinding(@NonNull RelativeLayout rootView,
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
  public static AddreactionlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddreactionlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching happens through addView
    // below, so a true attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.addreactionlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddreactionlayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported. If neither child exists, the message names
    // add_reaction_parent, because the block exits on the first null.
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

      // The cast requires a RelativeLayout root. A different root type throws ClassCastException
      // only after both children have been found.
      return new AddreactionlayoutBinding((RelativeLayout) rootView, addReactionParent,
          addReactionScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
