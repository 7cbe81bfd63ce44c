/*
 * Binds the R.layout.item_cmd_sugg_img layout, a RoundedRelativeLayout root holding one ImageView.
 * inflate builds the views and calls bind, which checks the single child and returns a binding
 * where the root appears twice, as getRoot() and as suggestionCard.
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

public final class ItemCmdSuggImgBinding implements ViewBinding {
  @NonNull
  private final RoundedRelativeLayout rootView;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final RoundedRelativeLayout suggestionCard;

  @NonNull
  public final ImageView suggestionImg;

  private ItemCmdSuggImgBinding(@NonNull RoundedRelativeLayout rootView,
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
  public static ItemCmdSuggImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCmdSuggImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_cmd_sugg_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCmdSuggImgBinding bind(@NonNull View rootView) {
    // The card is the root itself, so it is cast rather than looked up; findChildViewById searches
    // only below rootView and would not match it. A root of another class throws
    // ClassCastException before the image is checked.
    RoundedRelativeLayout suggestionCard = (RoundedRelativeLayout) rootView;

    int id = R.id.suggestion_img;
    ImageView suggestionImg = ViewBindings.findChildViewById(rootView, id);
    // With a single lookup no labelled block is needed, and the error names R.id.suggestion_img
    // directly.
    if (suggestionImg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemCmdSuggImgBinding((RoundedRelativeLayout) rootView, suggestionCard,
        suggestionImg);
  }
}
