/*
 * Binds the layout that shows an image and text inside an inner container on a LinearLayout root.
 * The root also serves as the threadPopInfoBg field, while the image, the text and the container
 * are found by ID in that order. inflate creates the tree and passes the root to bind, which
 * builds the instance only once every lookup succeeds and otherwise throws naming the first
 * missing ID.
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

public final class CliqItemChatPostedInParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView forwardInfoImg;

  /**
   * The root itself, so this field and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout threadPopInfoBg;

  @NonNull
  public final FontTextView threadPostedInChannelInfoText;

  @NonNull
  public final LinearLayout threadPostedInChannelParent;

  private CliqItemChatPostedInParentBinding(@NonNull LinearLayout rootView,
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
  public static CliqItemChatPostedInParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatPostedInParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root for bind; when attachToParent is
    // true the root is added afterwards to a parent that must not be null.
    View root = inflater.inflate(R.layout.cliq_item_chat_posted_in_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatPostedInParentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forward_info_img;
      ImageView forwardInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (forwardInfoImg == null) {
        break missingId;
      }

      // No lookup happens here; the cast reuses the root and fails with ClassCastException if it
      // is not a LinearLayout.
      LinearLayout threadPopInfoBg = (LinearLayout) rootView;

      // If the layout lacks this text view, id keeps this value at the break, the message ends in
      // its entry name, and thread_posted_in_channel_parent is never searched.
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

      return new CliqItemChatPostedInParentBinding((LinearLayout) rootView, forwardInfoImg,
          threadPopInfoBg, threadPostedInChannelInfoText, threadPostedInChannelParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
