/*
 * Binds the views of the gc_bot_location_input layout into one object, with a public field per
 * view, built through inflate or bind. bind looks up each child by id in field order and throws a
 * NullPointerException naming the first id it cannot find. The child gc_location_empty_state is
 * not kept as a raw view; it is wrapped in its own GcAttEmptyStateBinding, so its inner views are
 * reached through that nested binding. The root LinearLayout is also exposed as llGcInputCard.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class GcBotLocationInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView curvedCardView;

  /**
   * This field holds a nested binding built from the view with id gc_location_empty_state, not the
   * view itself.
   */
  @NonNull
  public final GcAttEmptyStateBinding gcLocationEmptyState;

  @NonNull
  public final ShapeableImageView ivMapImage;

  /**
   * This is the same object as the root; bind assigns it by cast, not by id lookup.
   */
  @NonNull
  public final LinearLayout llGcInputCard;

  @NonNull
  public final LinearLayout msgtypesHolderParent;

  @NonNull
  public final ImageView senderdp;

  @NonNull
  public final FontTextView sendernameview;

  @NonNull
  public final FontTextView tvCardTitle;

  @NonNull
  public final FontTextView tvError;

  @NonNull
  public final FontTextView tvLocationAddress;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private GcBotLocationInputBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView curvedCardView, @NonNull GcAttEmptyStateBinding gcLocationEmptyState,
      @NonNull ShapeableImageView ivMapImage, @NonNull LinearLayout llGcInputCard,
      @NonNull LinearLayout msgtypesHolderParent, @NonNull ImageView senderdp,
      @NonNull FontTextView sendernameview, @NonNull FontTextView tvCardTitle,
      @NonNull FontTextView tvError, @NonNull FontTextView tvLocationAddress) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.gcLocationEmptyState = gcLocationEmptyState;
    this.ivMapImage = ivMapImage;
    this.llGcInputCard = llGcInputCard;
    this.msgtypesHolderParent = msgtypesHolderParent;
    this.senderdp = senderdp;
    this.sendernameview = sendernameview;
    this.tvCardTitle = tvCardTitle;
    this.tvError = tvError;
    this.tvLocationAddress = tvLocationAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcBotLocationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcBotLocationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so parent only supplies layout params. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.gc_bot_location_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcBotLocationInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that lookup's id, so the message after the
    // block names it. For example, if tv_error is missing after every earlier view was found, id
    // is left as R.id.tv_error.
    missingId: {
      id = R.id.curved_card_view;
      MaterialCardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.gc_location_empty_state;
      // This child is found as a plain View because the next step hands it to
      // GcAttEmptyStateBinding.bind; only its presence is checked here.
      View gcLocationEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (gcLocationEmptyState == null) {
        break missingId;
      }
      // The wrap runs only after the child has been found, and before the remaining lookups.
      GcAttEmptyStateBinding binding_gcLocationEmptyState = GcAttEmptyStateBinding.bind(gcLocationEmptyState);

      id = R.id.iv_map_image;
      ShapeableImageView ivMapImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMapImage == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so the root is taken by cast. If the root
      // is not a LinearLayout, this throws ClassCastException.
      LinearLayout llGcInputCard = (LinearLayout) rootView;

      id = R.id.msgtypes_holder_parent;
      LinearLayout msgtypesHolderParent = ViewBindings.findChildViewById(rootView, id);
      if (msgtypesHolderParent == null) {
        break missingId;
      }

      id = R.id.senderdp;
      ImageView senderdp = ViewBindings.findChildViewById(rootView, id);
      if (senderdp == null) {
        break missingId;
      }

      id = R.id.sendernameview;
      FontTextView sendernameview = ViewBindings.findChildViewById(rootView, id);
      if (sendernameview == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      FontTextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_error;
      FontTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_location_address;
      FontTextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAddress == null) {
        break missingId;
      }

      return new GcBotLocationInputBinding((LinearLayout) rootView, curvedCardView,
          binding_gcLocationEmptyState, ivMapImage, llGcInputCard, msgtypesHolderParent, senderdp,
          sendernameview, tvCardTitle, tvError, tvLocationAddress);
    }
    // This is reached only through a break; it turns the last attempted id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
