/*
 * Binds an all-reactions item layout to typed fields for its LinearLayout root and nine children:
 * a RelativeLayout, a FrameLayout, an ImageView, three LinearLayouts, a BaseTextView, a
 * TitleTextView and a SubTitleTextView. inflate builds the layout and hands the root to bind. bind
 * requires all nine children and throws, naming the first id it cannot find. The fields are final
 * references into that one view tree and are set only through bind.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.BaseTextView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class ItemAllReactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All nine public fields are non-null once bind returns, because bind throws before construction
   * if any lookup fails.
   */
  @NonNull
  public final RelativeLayout clickableItemParent;

  @NonNull
  public final ImageView contactPhoto;

  @NonNull
  public final FrameLayout deptmphotolayout;

  @NonNull
  public final LinearLayout moreReactions;

  /**
   * This field and moreReactions have separate ids and separate lookups, so the layout must define
   * both for bind to succeed.
   */
  @NonNull
  public final LinearLayout moreReactionsClickable;

  @NonNull
  public final BaseTextView moreReactionsText;

  @NonNull
  public final TitleTextView reactionName;

  @NonNull
  public final SubTitleTextView reactionTime;

  @NonNull
  public final LinearLayout textParent;

  /**
   * Only bind calls this private constructor, after every lookup has returned non-null; it copies
   * references and performs no checks.
   */
  private ItemAllReactionsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout clickableItemParent, @NonNull ImageView contactPhoto,
      @NonNull FrameLayout deptmphotolayout, @NonNull LinearLayout moreReactions,
      @NonNull LinearLayout moreReactionsClickable, @NonNull BaseTextView moreReactionsText,
      @NonNull TitleTextView reactionName, @NonNull SubTitleTextView reactionTime,
      @NonNull LinearLayout textParent) {
    this.rootView = rootView;
    this.clickableItemParent = clickableItemParent;
    this.contactPhoto = contactPhoto;
    this.deptmphotolayout = deptmphotolayout;
    this.moreReactions = moreReactions;
    this.moreReactionsClickable = moreReactionsClickable;
    this.moreReactionsText = moreReactionsText;
    this.reactionName = reactionName;
    this.reactionTime = reactionTime;
    this.textParent = textParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to produce layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that the returned view is the layout root for bind; a
    // non-null parent is required when attachToParent is true, because addView runs on it.
    View root = inflater.inflate(R.layout.item_all_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllReactionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order. If, say, reaction_time and text_parent are both missing, the
    // first seven lookups succeed and the exception names reaction_time, the first one reached.
    missingId: {
      id = R.id.clickable_item_parent;
      RelativeLayout clickableItemParent = ViewBindings.findChildViewById(rootView, id);
      if (clickableItemParent == null) {
        break missingId;
      }

      id = R.id.contact_photo;
      ImageView contactPhoto = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoto == null) {
        break missingId;
      }

      id = R.id.deptmphotolayout;
      FrameLayout deptmphotolayout = ViewBindings.findChildViewById(rootView, id);
      if (deptmphotolayout == null) {
        break missingId;
      }

      id = R.id.more_reactions;
      LinearLayout moreReactions = ViewBindings.findChildViewById(rootView, id);
      if (moreReactions == null) {
        break missingId;
      }

      id = R.id.more_reactions_clickable;
      LinearLayout moreReactionsClickable = ViewBindings.findChildViewById(rootView, id);
      if (moreReactionsClickable == null) {
        break missingId;
      }

      id = R.id.more_reactions_text;
      BaseTextView moreReactionsText = ViewBindings.findChildViewById(rootView, id);
      if (moreReactionsText == null) {
        break missingId;
      }

      id = R.id.reaction_name;
      TitleTextView reactionName = ViewBindings.findChildViewById(rootView, id);
      if (reactionName == null) {
        break missingId;
      }

      id = R.id.reaction_time;
      SubTitleTextView reactionTime = ViewBindings.findChildViewById(rootView, id);
      if (reactionTime == null) {
        break missingId;
      }

      id = R.id.text_parent;
      LinearLayout textParent = ViewBindings.findChildViewById(rootView, id);
      if (textParent == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all nine lookups succeed, so a root of the wrong
      // type that is also missing a child reports the missing child first.
      return new ItemAllReactionsBinding((LinearLayout) rootView, clickableItemParent, contactPhoto,
          deptmphotolayout, moreReactions, moreReactionsClickable, moreReactionsText, reactionName,
          reactionTime, textParent);
    }
    // Reached only through a break, so id is still the one that failed; getResourceName gives its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
