/*
 * Wraps the item_bot_suggestion layout: a RelativeLayout root holding a card, a content container,
 * an icon and a text view. inflate builds the tree and calls bind, which resolves the four
 * children in a fixed order and builds the binding only when all of them are found. The fields are
 * final, so a binding stays tied to the views it was first bound to.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemBotSuggestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView suggCard;

  @NonNull
  public final RelativeLayout suggContentParent;

  @NonNull
  public final ImageView suggIcon;

  @NonNull
  public final TextView suggText;

  private ItemBotSuggestionBinding(@NonNull RelativeLayout rootView, @NonNull CardView suggCard,
      @NonNull RelativeLayout suggContentParent, @NonNull ImageView suggIcon,
      @NonNull TextView suggText) {
    this.rootView = rootView;
    this.suggCard = suggCard;
    this.suggContentParent = suggContentParent;
    this.suggIcon = suggIcon;
    this.suggText = suggText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBotSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's XML layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBotSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bot_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBotSuggestionBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block and reports its ID below.
    int id;
    // The four lookups run in the order card, content parent, icon, text, and id always holds the
    // last ID tried, so a break reports the first missing child. Example: if sugg_icon and
    // sugg_text are both absent, the break happens at sugg_icon and the message names only that
    // ID.
    missingId: {
      id = R.id.sugg_card;
      CardView suggCard = ViewBindings.findChildViewById(rootView, id);
      if (suggCard == null) {
        break missingId;
      }

      id = R.id.sugg_content_parent;
      RelativeLayout suggContentParent = ViewBindings.findChildViewById(rootView, id);
      if (suggContentParent == null) {
        break missingId;
      }

      id = R.id.sugg_icon;
      ImageView suggIcon = ViewBindings.findChildViewById(rootView, id);
      if (suggIcon == null) {
        break missingId;
      }

      id = R.id.sugg_text;
      TextView suggText = ViewBindings.findChildViewById(rootView, id);
      if (suggText == null) {
        break missingId;
      }

      return new ItemBotSuggestionBinding((RelativeLayout) rootView, suggCard, suggContentParent,
          suggIcon, suggText);
    }
    // getResourceName gives the full "package:id/name" form of the ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
