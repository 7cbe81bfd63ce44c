/*
 * Wraps the item_chat_post_from_thread layout: a LinearLayout root, also exposed as
 * threadPopInfoBg, that holds an ImageView and a FontTextView. bind finds the image first, takes
 * the root itself for the background field, then finds the text. inflate builds the tree and
 * passes it to bind.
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

public final class ItemChatPostFromThreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView postfromthreadinfoimg;

  /**
   * Same object as rootView, filled from the cast of the root in bind.
   */
  @NonNull
  public final LinearLayout threadPopInfoBg;

  @NonNull
  public final FontTextView threadPopInfoText;

  private ItemChatPostFromThreadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView postfromthreadinfoimg, @NonNull LinearLayout threadPopInfoBg,
      @NonNull FontTextView threadPopInfoText) {
    this.rootView = rootView;
    this.postfromthreadinfoimg = postfromthreadinfoimg;
    this.threadPopInfoBg = threadPopInfoBg;
    this.threadPopInfoText = threadPopInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatPostFromThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatPostFromThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view, so parent only provides layout params.
    // Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_post_from_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatPostFromThreadBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block and reports its ID below.
    int id;
    missingId: {
      id = R.id.postfromthreadinfoimg;
      ImageView postfromthreadinfoimg = ViewBindings.findChildViewById(rootView, id);
      if (postfromthreadinfoimg == null) {
        break missingId;
      }

      // No lookup happens here because the root is reused. id still holds postfromthreadinfoimg,
      // which was already found, and the next assignment overwrites it before any further break.
      LinearLayout threadPopInfoBg = (LinearLayout) rootView;

      id = R.id.thread_pop_info_text;
      FontTextView threadPopInfoText = ViewBindings.findChildViewById(rootView, id);
      if (threadPopInfoText == null) {
        break missingId;
      }

      return new ItemChatPostFromThreadBinding((LinearLayout) rootView, postfromthreadinfoimg,
          threadPopInfoBg, threadPopInfoText);
    }
    // Example: if thread_pop_info_text is absent, id was last set to it, so the message names that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
