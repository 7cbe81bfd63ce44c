/*
 * Gives typed access to the single SquaredImageView of the item_zomoji layout, rooted in a
 * ConstraintLayout. inflate builds the tree and passes its root to bind.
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

public final class ItemZomojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquaredImageView zomojiView;

  private ItemZomojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquaredImageView zomojiView) {
    this.rootView = rootView;
    this.zomojiView = zomojiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static ItemZomojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZomojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_zomoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZomojiBinding bind(@NonNull View rootView) {
    // There is only one lookup, so a missing zomoji_view throws directly, with the id's full
    // resource name in the message.
    int id = R.id.zomoji_view;
    SquaredImageView zomojiView = ViewBindings.findChildViewById(rootView, id);
    if (zomojiView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemZomojiBinding((ConstraintLayout) rootView, zomojiView);
  }
}
