/*
 * Gives typed access to the pin message component layout: three ImageViews, a CardView and a
 * FontTextView under a LinearLayout root. inflate builds the tree from
 * R.layout.pin_message_component and passes it to bind. bind resolves the five children in order
 * and throws a NullPointerException naming the first one that is absent. The fields are final and
 * set once in the private constructor, so the binding stays tied to the one inflated tree.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class PinMessageComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pinImageView;

  /**
   * Looked up separately from pinImageView, so both the card and the image inside it must carry
   * their own ids.
   */
  @NonNull
  public final CardView pinImageViewCard;

  @NonNull
  public final ImageView pinVideoView;

  @NonNull
  public final FontTextView pinnedMessageTextDesc;

  @NonNull
  public final ImageView pinnedMessageTextDescImg;

  private PinMessageComponentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pinImageView, @NonNull CardView pinImageViewCard,
      @NonNull ImageView pinVideoView, @NonNull FontTextView pinnedMessageTextDesc,
      @NonNull ImageView pinnedMessageTextDescImg) {
    this.rootView = rootView;
    this.pinImageView = pinImageView;
    this.pinImageViewCard = pinImageViewCard;
    this.pinVideoView = pinVideoView;
    this.pinnedMessageTextDesc = pinnedMessageTextDesc;
    this.pinnedMessageTextDescImg = pinnedMessageTextDescImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinMessageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root and supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the LinearLayout root as the return value even when the caller asks to attach.
    View root = inflater.inflate(R.layout.pin_message_component, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinMessageComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pin_image_view is checked first and pinned_message_text_desc_img last, so with several
      // views missing, the earliest in this order is the one reported.
      id = R.id.pin_image_view;
      ImageView pinImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinImageView == null) {
        break missingId;
      }

      id = R.id.pin_image_view_card;
      CardView pinImageViewCard = ViewBindings.findChildViewById(rootView, id);
      if (pinImageViewCard == null) {
        break missingId;
      }

      id = R.id.pin_video_view;
      ImageView pinVideoView = ViewBindings.findChildViewById(rootView, id);
      if (pinVideoView == null) {
        break missingId;
      }

      id = R.id.pinned_message_text_desc;
      FontTextView pinnedMessageTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageTextDesc == null) {
        break missingId;
      }

      id = R.id.pinned_message_text_desc_img;
      ImageView pinnedMessageTextDescImg = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageTextDescImg == null) {
        break missingId;
      }

      return new PinMessageComponentBinding((LinearLayout) rootView, pinImageView, pinImageViewCard,
          pinVideoView, pinnedMessageTextDesc, pinnedMessageTextDescImg);
    }
    // Example: if the first three views exist but pinned_message_text_desc does not, id is
    // R.id.pinned_message_text_desc at the break and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
