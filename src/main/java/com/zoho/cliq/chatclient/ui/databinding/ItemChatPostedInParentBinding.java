/*
 * Wraps the item_chat_posted_in_parent layout: a LinearLayout root, also exposed as
 * threadPopInfoBg, that contains an ImageView, a FontTextView and a nested LinearLayout. bind
 * finds the image, reuses the root, then finds the text and the inner container in that order.
 * inflate builds the tree and hands it to bind.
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

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemChatPostedInParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView forwardInfoImg;

  /**
   * Same object as rootView, set from the cast of the root in bind.
   */
  @NonNull
  public final LinearLayout threadPopInfoBg;

  @NonNull
  public final FontTextView threadPostedInChannelInfoText;

  /**
   * A LinearLayout found by ID among the root's descendants, so it is a different object from the
   * root-level threadPopInfoBg.
   */
  @NonNull
  public final LinearLayout threadPostedInChannelParent;

  private ItemChatPostedInParentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView forwardInfoImg, @NonNull LinearLayout threadPopInfoBg,
      @NonNull FontTextView threadPostedInChannelInfoText,
      @NonNull LinearLayout threadPostedInChannelParent) {
    this.rootView = rootView;
    this.forwardInfoImg = forwardInfoImg;
    this.threadPopInfoBg = threadPopInfoBg;
    this.threadPostedInChannelInfoText = threadPostedInChannelInfoText;
    this.threadPostedInChannelParent = threadPostedInChannelParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatPostedInParentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatPostedInParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_posted_in_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatPostedInParentBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block and reports its ID below.
    int id;
    // The lookups run image, text, inner container, and id keeps the last one tried, so when
    // several views are absent only the first in this order is named. Example: with both the text
    // and the inner container missing, the message reports thread_posted_in_channel__info_text.
    missingId: {
      id = R.id.forward_info_img;
      ImageView forwardInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (forwardInfoImg == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this view can never trigger the missing-view
      // error.
      LinearLayout threadPopInfoBg = (LinearLayout) rootView;

      id = R.id.thread_posted_in_channel__info_text;
      FontTextView threadPostedInChannelInfoText = ViewBindings.findChildViewById(rootView, id);
      if (threadPostedInChannelInfoText == null) {
        break missingId;
      }

      id = R.id.thread_posted_in_channel_parent;
      LinearLayout threadPostedInChannelParent = ViewBindings.findChildViewById(rootView, id);
      if (threadPostedInChannelParent == null) {
        break missingId;
      }

      return new ItemChatPostedInParentBinding((LinearLayout) rootView, forwardInfoImg,
          threadPopInfoBg, threadPostedInChannelInfoText, threadPostedInChannelParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
