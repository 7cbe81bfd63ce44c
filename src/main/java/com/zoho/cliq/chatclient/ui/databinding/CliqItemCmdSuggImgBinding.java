/*
 * Binds the R.layout.cliq_item_cmd_sugg_img layout, whose root view is itself the card. inflate
 * creates the layout and passes its root to bind. bind casts the root to RoundedRelativeLayout,
 * then looks up the single required image child. If the image is absent, bind throws a
 * NullPointerException naming its id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;

public final class CliqItemCmdSuggImgBinding implements ViewBinding {
  @NonNull
  private final RoundedRelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a card id, so
   * both fields refer to one view.
   */
  @NonNull
  public final RoundedRelativeLayout suggestionCard;

  @NonNull
  public final ImageView suggestionImg;

  private CliqItemCmdSuggImgBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull RoundedRelativeLayout suggestionCard, @NonNull ImageView suggestionImg) {
    this.rootView = rootView;
    this.suggestionCard = suggestionCard;
    this.suggestionImg = suggestionImg;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemCmdSuggImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemCmdSuggImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_item_cmd_sugg_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemCmdSuggImgBinding bind(@NonNull View rootView) {
    // The cast runs before the image lookup, so a root of another class fails with
    // ClassCastException even when the image exists.
    RoundedRelativeLayout suggestionCard = (RoundedRelativeLayout) rootView;

    int id = R.id.suggestion_img;
    ImageView suggestionImg = ViewBindings.findChildViewById(rootView, id);
    if (suggestionImg == null) {
      // The message carries the full package:id/suggestion_img name from getResourceName.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CliqItemCmdSuggImgBinding((RoundedRelativeLayout) rootView, suggestionCard,
        suggestionImg);
  }
}
