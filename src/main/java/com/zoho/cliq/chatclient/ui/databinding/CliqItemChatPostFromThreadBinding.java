/*
 * Exposes the item layout that shows an icon and text on a LinearLayout background. The background
 * field is the root itself, taken by cast between the two child lookups, while the image and text
 * are found by ID. inflate creates the tree and hands its root to bind, which returns a complete
 * instance or throws naming the missing ID.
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

public final class CliqItemChatPostFromThreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView postfromthreadinfoimg;

  /**
   * Refers to the same view as getRoot, so changes made through either reference affect one
   * object.
   */
  @NonNull
  public final LinearLayout threadPopInfoBg;

  @NonNull
  public final FontTextView threadPopInfoText;

  private CliqItemChatPostFromThreadBinding(@NonNull LinearLayout rootView,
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
  public static CliqItemChatPostFromThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatPostFromThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.cliq_item_chat_post_from_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatPostFromThreadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.postfromthreadinfoimg;
      ImageView postfromthreadinfoimg = ViewBindings.findChildViewById(rootView, id);
      if (postfromthreadinfoimg == null) {
        break missingId;
      }

      // Sits between the lookups but does not touch id; id is reassigned before the next search,
      // so if thread_pop_info_text is missing the message still names it correctly.
      LinearLayout threadPopInfoBg = (LinearLayout) rootView;

      id = R.id.thread_pop_info_text;
      FontTextView threadPopInfoText = ViewBindings.findChildViewById(rootView, id);
      if (threadPopInfoText == null) {
        break missingId;
      }

      return new CliqItemChatPostFromThreadBinding((LinearLayout) rootView,
          postfromthreadinfoimg, threadPopInfoBg, threadPopInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
