/*
 * Wraps the single-image item layout, whose root is a ConstraintLayout holding one
 * SquaredImageView. inflate creates the tree from the layout resource and calls bind, which looks
 * the image view up and either pairs it with the root or throws naming its ID.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.SquaredImageView;

public final class CliqItemAnimatedZomojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquaredImageView animatedZomojiView;

  private CliqItemAnimatedZomojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquaredImageView animatedZomojiView) {
    this.rootView = rootView;
    this.animatedZomojiView = animatedZomojiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemAnimatedZomojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemAnimatedZomojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below, so the call
    // returns the item root rather than the parent.
    View root = inflater.inflate(R.layout.cliq_item_animated_zomoji, parent, false);
    // When true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemAnimatedZomojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a failure can only report this ID; a root that is not a ConstraintLayout
      // fails instead at the cast below with ClassCastException.
      id = R.id.animated_zomoji_view;
      SquaredImageView animatedZomojiView = ViewBindings.findChildViewById(rootView, id);
      if (animatedZomojiView == null) {
        break missingId;
      }

      return new CliqItemAnimatedZomojiBinding((ConstraintLayout) rootView, animatedZomojiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
