/*
 * Inflates or wraps the hashtag popup layout and keeps typed references to its CardView root and
 * six child views. Both inflate overloads end in bind, which looks each child up by id. It either
 * throws, naming the first id it cannot find, or builds the instance through the private
 * constructor. Callers read the public final fields and place getRoot() on screen, and the
 * references stay tied to the one view tree that was bound.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemHashtagsPopupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View followButton;

  @NonNull
  public final FontTextView followTag;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final View searchButton;

  @NonNull
  public final FontTextView searchTag;

  private ItemHashtagsPopupBinding(@NonNull CardView rootView, @NonNull View followButton,
      @NonNull FontTextView followTag, @NonNull ImageView ivFollow, @NonNull ImageView ivSearch,
      @NonNull View searchButton, @NonNull FontTextView searchTag) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.followTag = followTag;
    this.ivFollow = ivFollow;
    this.ivSearch = ivSearch;
    this.searchButton = searchButton;
    this.searchTag = searchTag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHashtagsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHashtagsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build the root's LayoutParams; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.item_hashtags_popup, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHashtagsPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A break leaves this block with id still set to the failed lookup and skips the return; if
    // follow_tag is absent, the error names follow_tag and the later views are never searched.
    missingId: {
      id = R.id.follow_button;
      View followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.follow_tag;
      FontTextView followTag = ViewBindings.findChildViewById(rootView, id);
      if (followTag == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.search_button;
      View searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_tag;
      FontTextView searchTag = ViewBindings.findChildViewById(rootView, id);
      if (searchTag == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a CardView.
      return new ItemHashtagsPopupBinding((CardView) rootView, followButton, followTag, ivFollow,
          ivSearch, searchButton, searchTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
