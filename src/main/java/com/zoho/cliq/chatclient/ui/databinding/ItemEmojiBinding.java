/*
 * Binds the item_emoji layout, a ConstraintLayout root wrapping one AppCompatTextView cell.
 * inflate builds the tree and bind locates the cell by id, throwing when it is missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emojiCell;

  private ItemEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emojiCell) {
    this.rootView = rootView;
    this.emojiCell = emojiCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the returned view is the layout root. The caller's
    // attach request is honoured by addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A missing emoji_cell breaks to the throw with id still set to R.id.emoji_cell.
    missingId: {
      id = R.id.emoji_cell;
      AppCompatTextView emojiCell = ViewBindings.findChildViewById(rootView, id);
      if (emojiCell == null) {
        break missingId;
      }

      return new ItemEmojiBinding((ConstraintLayout) rootView, emojiCell);
    }
    // The message carries the id's full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
