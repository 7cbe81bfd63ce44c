/*
 * Wraps the item_animated_zomoji layout, giving typed access to its ConstraintLayout root and its
 * single SquaredImageView child. The inflate overloads build the view tree and then hand it to
 * bind, which looks the child up by ID and throws a NullPointerException naming that ID when it is
 * absent.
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

public final class ItemAnimatedZomojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquaredImageView animatedZomojiView;

  private ItemAnimatedZomojiBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemAnimatedZomojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimatedZomojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only supplies layout params and attaching happens
    // separately below. A non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.item_animated_zomoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimatedZomojiBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block and reports its ID below.
    int id;
    missingId: {
      id = R.id.animated_zomoji_view;
      SquaredImageView animatedZomojiView = ViewBindings.findChildViewById(rootView, id);
      if (animatedZomojiView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type makes bind
      // throw ClassCastException instead of returning a binding.
      return new ItemAnimatedZomojiBinding((ConstraintLayout) rootView, animatedZomojiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
