/*
 * Exposes the suggestion item layout: a RelativeLayout root containing a card, a content
 * container, an icon and a text view. inflate creates the tree and hands the root to bind, which
 * finds the four children in order and builds the instance only when all exist. Otherwise bind
 * throws a NullPointerException naming the first missing ID, so callers never get a partly bound
 * object.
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

public final class CliqItemBotSuggestionBinding implements ViewBinding {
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

  /**
   * Only bind calls this, after confirming each argument was found.
   */
  private CliqItemBotSuggestionBinding(@NonNull RelativeLayout rootView, @NonNull CardView suggCard,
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
  public static CliqItemBotSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemBotSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the returned root is always the item
    // view, and a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_bot_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemBotSuggestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored in id before its lookup; if sugg_card is missing, the break leaves
      // R.id.sugg_card there and the three later views are never searched.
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

      return new CliqItemBotSuggestionBinding((RelativeLayout) rootView, suggCard,
          suggContentParent, suggIcon, suggText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
