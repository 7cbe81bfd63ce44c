/*
 * Binds the reaction-list item layout, giving callers typed fields for its nine child views
 * instead of repeated lookups. inflate builds the view tree from the layout resource and passes
 * the root to bind, which can also be called directly on an already inflated root. bind resolves
 * every child before constructing, so it either returns an instance with all fields set or throws.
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

public final class CliqItemAllReactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout clickableItemParent;

  @NonNull
  public final ImageView contactPhoto;

  @NonNull
  public final FrameLayout deptmphotolayout;

  @NonNull
  public final LinearLayout moreReactions;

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
   * Private, so instances come only from bind, after every view has been found.
   */
  private CliqItemAllReactionsBinding(@NonNull LinearLayout rootView,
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
  public static CliqItemAllReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemAllReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call: with true it would return the parent instead of
    // the item root, and bind would then search the wrong view. The parent is still passed so the
    // inflater can build the root's layout params from it.
    View root = inflater.inflate(R.layout.cliq_item_all_reactions, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemAllReactionsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the first view that was not
    // found.
    int id;
    // Success returns from inside this labeled block; a break skips to the code after it, so that
    // code runs only on failure.
    missingId: {
      id = R.id.clickable_item_parent;
      // Lookups stop at the first failure: if contact_photo were absent, id would still be
      // R.id.contact_photo at the break and the later seven views would not be searched.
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

      // Assumes the layout root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new CliqItemAllReactionsBinding((LinearLayout) rootView, clickableItemParent,
          contactPhoto, deptmphotolayout, moreReactions, moreReactionsClickable, moreReactionsText,
          reactionName, reactionTime, textParent);
    }
    // getResourceName turns the numeric ID into a name in package:type/entry form, so the message
    // ends in, say, id/contact_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
