/*
 * Wraps the reaction row layout so callers reach its six child views as typed fields instead of
 * looking each one up. Either inflate overload builds the layout and hands the new root to bind.
 * bind finds every child by id in a fixed order and either returns a fully populated instance or
 * throws on the first id it cannot find. All references are final and set once, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.BaseTextView;

public final class ItemMsgReactionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView reactionAction;

  @NonNull
  public final LinearLayout reactionClickableParent;

  /**
   * Held as a TextSwitcher, so count text goes through the switcher's setText, which shows it on
   * the switcher's next child view.
   */
  @NonNull
  public final TextSwitcher reactionCount;

  @NonNull
  public final BaseTextView reactionEmoji;

  @NonNull
  public final RelativeLayout reactionOverlay;

  private ItemMsgReactionsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageview,
      @NonNull ImageView reactionAction, @NonNull LinearLayout reactionClickableParent,
      @NonNull TextSwitcher reactionCount, @NonNull BaseTextView reactionEmoji,
      @NonNull RelativeLayout reactionOverlay) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.reactionAction = reactionAction;
    this.reactionClickableParent = reactionClickableParent;
    this.reactionCount = reactionCount;
    this.reactionEmoji = reactionEmoji;
    this.reactionOverlay = reactionOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params for the root.
    // Attaching is left to the next step, so the root is added at most once, and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_msg_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgReactionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.reaction_action;
      ImageView reactionAction = ViewBindings.findChildViewById(rootView, id);
      if (reactionAction == null) {
        break missingId;
      }

      id = R.id.reaction_clickable_parent;
      LinearLayout reactionClickableParent = ViewBindings.findChildViewById(rootView, id);
      if (reactionClickableParent == null) {
        break missingId;
      }

      id = R.id.reaction_count;
      TextSwitcher reactionCount = ViewBindings.findChildViewById(rootView, id);
      if (reactionCount == null) {
        break missingId;
      }

      id = R.id.reaction_emoji;
      BaseTextView reactionEmoji = ViewBindings.findChildViewById(rootView, id);
      if (reactionEmoji == null) {
        break missingId;
      }

      id = R.id.reaction_overlay;
      RelativeLayout reactionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (reactionOverlay == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type fails
      // here with ClassCastException.
      return new ItemMsgReactionsBinding((RelativeLayout) rootView, imageview, reactionAction,
          reactionClickableParent, reactionCount, reactionEmoji, reactionOverlay);
    }
    // id still holds the value from the lookup that failed, so getResourceName names that exact
    // view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
