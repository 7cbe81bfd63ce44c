/*
 * Wraps the cliq_item_suggestion_emoji layout, whose ConstraintLayout root holds a text view, a
 * name label and an image. Both inflate overloads end in bind. bind looks up the three children
 * below the root in field order and stops at the first one that is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqItemSuggestionEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emojiIconText;

  @NonNull
  public final TextView emojiName;

  @NonNull
  public final ImageView smileyIcon;

  private CliqItemSuggestionEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emojiIconText, @NonNull TextView emojiName,
      @NonNull ImageView smileyIcon) {
    this.rootView = rootView;
    this.emojiIconText = emojiIconText;
    this.emojiName = emojiName;
    this.smileyIcon = smileyIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemSuggestionEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like passing no parent and false: the root is inflated detached and without container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemSuggestionEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, whatever attachToParent says. With attach set,
    // LayoutInflater would return the parent instead of the inflated root, and bind needs the root
    // itself.
    View root = inflater.inflate(R.layout.cliq_item_suggestion_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemSuggestionEmojiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.emoji_icon_text;
      AppCompatTextView emojiIconText = ViewBindings.findChildViewById(rootView, id);
      if (emojiIconText == null) {
        break missingId;
      }

      id = R.id.emoji_name;
      TextView emojiName = ViewBindings.findChildViewById(rootView, id);
      if (emojiName == null) {
        break missingId;
      }

      id = R.id.smiley_icon;
      ImageView smileyIcon = ViewBindings.findChildViewById(rootView, id);
      if (smileyIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so bind must
      // receive the root of this layout, not one of its children.
      return new CliqItemSuggestionEmojiBinding((ConstraintLayout) rootView, emojiIconText,
          emojiName, smileyIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, if emoji_icon_text and emoji_name are found but smiley_icon is not, smiley_icon is
    // the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
