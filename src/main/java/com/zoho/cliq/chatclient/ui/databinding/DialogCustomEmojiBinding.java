/*
 * Binds the dialog_custom_emoji layout, a RelativeLayout root holding one ImageView exposed as
 * customEmoji. inflate creates the tree, may add it to a given parent, and passes it to bind,
 * which throws a NullPointerException naming custom_emoji if that view is not found below the
 * root.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class DialogCustomEmojiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView customEmoji;

  private DialogCustomEmojiBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView customEmoji) {
    this.rootView = rootView;
    this.customEmoji = customEmoji;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attaching is done by hand so root stays the emoji
    // layout; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomEmojiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if its view is missing.
    int id;
    missingId: {
      id = R.id.custom_emoji;
      // A view with this ID that is not an ImageView gives a ClassCastException here, not the
      // missing-view error.
      ImageView customEmoji = ViewBindings.findChildViewById(rootView, id);
      if (customEmoji == null) {
        break missingId;
      }

      // Built only once customEmoji is found; the cast requires a RelativeLayout root.
      return new DialogCustomEmojiBinding((RelativeLayout) rootView, customEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
