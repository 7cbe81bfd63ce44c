/*
 * Binds the dialog_emoji_preview layout, a CardView root holding three FontTextView views for a
 * reaction's image, title and count plus a LinearLayout, to final fields that callers fill
 * directly. inflate builds the tree and passes its root to bind. bind resolves the four children
 * by ID and constructs the binding only when all of them are present.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogEmojiPreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FontTextView reactionCount;

  /**
   * This field is typed as FontTextView rather than an image view, so its content is set through
   * TextView methods.
   */
  @NonNull
  public final FontTextView reactionImage;

  @NonNull
  public final FontTextView reactionTitle;

  @NonNull
  public final LinearLayout tabContent;

  private DialogEmojiPreviewBinding(@NonNull CardView rootView,
      @NonNull FontTextView reactionCount, @NonNull FontTextView reactionImage,
      @NonNull FontTextView reactionTitle, @NonNull LinearLayout tabContent) {
    this.rootView = rootView;
    this.reactionCount = reactionCount;
    this.reactionImage = reactionImage;
    this.reactionTitle = reactionTitle;
    this.tabContent = tabContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmojiPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmojiPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot stays false so the returned view is the
    // CardView root that bind expects.
    View root = inflater.inflate(R.layout.dialog_emoji_preview, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmojiPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in the order count, image, title, tab_content. If both
    // reaction_title and tab_content are missing, reaction_title is reported because id stops
    // there.
    missingId: {
      id = R.id.reaction_count;
      FontTextView reactionCount = ViewBindings.findChildViewById(rootView, id);
      if (reactionCount == null) {
        break missingId;
      }

      id = R.id.reaction_image;
      FontTextView reactionImage = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage == null) {
        break missingId;
      }

      id = R.id.reaction_title;
      FontTextView reactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (reactionTitle == null) {
        break missingId;
      }

      id = R.id.tab_content;
      LinearLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      // A root that is not a CardView fails at this cast with ClassCastException, only after all
      // four children were found.
      return new DialogEmojiPreviewBinding((CardView) rootView, reactionCount, reactionImage,
          reactionTitle, tabContent);
    }
    // The numeric ID is turned back into its package:id/name form, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
