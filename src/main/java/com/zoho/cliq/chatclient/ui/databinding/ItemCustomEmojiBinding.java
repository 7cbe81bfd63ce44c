/*
 * Binds the item_custom_emoji layout, whose ConstraintLayout root holds a single SquaredImageView.
 * inflate builds the tree and hands it to bind, which finds that view by id or throws.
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

public final class ItemCustomEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquaredImageView customEmojiView;

  private ItemCustomEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquaredImageView customEmojiView) {
    this.rootView = rootView;
    this.customEmojiView = customEmojiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind casts. A requested
    // attach is then done with addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_custom_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomEmojiBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The single lookup either returns the binding or breaks to the throw with id already set to
    // R.id.custom_emoji_view.
    missingId: {
      id = R.id.custom_emoji_view;
      SquaredImageView customEmojiView = ViewBindings.findChildViewById(rootView, id);
      if (customEmojiView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemCustomEmojiBinding((ConstraintLayout) rootView, customEmojiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
