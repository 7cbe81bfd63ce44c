/*
 * Holds the three child views of the item_suggestion_emoji layout, emojiIconText, emojiName and
 * smileyIcon, together with its ConstraintLayout root. inflate and bind are the only ways to get
 * an instance. inflate creates the layout, attaches it to parent only when asked, and passes the
 * root to bind. bind checks emoji_icon_text, emoji_name and smiley_icon in that order and throws a
 * NullPointerException that names the first one missing.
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

public final class ItemSuggestionEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emojiIconText;

  @NonNull
  public final TextView emojiName;

  @NonNull
  public final ImageView smileyIcon;

  private ItemSuggestionEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emojiIconText, @NonNull TextView emojiName,
      @NonNull ImageView smileyIcon) {
    this.rootView = rootView;
    this.emojiIconText = emojiIconText;
    this.emojiName = emojiName;
    this.smileyIcon = smileyIcon;
  }

  /**
   * Returns the ConstraintLayout that bind received, the view callers place in a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_suggestion_emoji, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionEmojiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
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

      // All three children were found; the root is cast rather than looked up, so a root of
      // another type throws ClassCastException.
      return new ItemSuggestionEmojiBinding((ConstraintLayout) rootView, emojiIconText, emojiName,
          smileyIcon);
    }
    // Control reaches here only through a break, with id holding the ID of the failed lookup;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
