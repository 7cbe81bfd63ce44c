/*
 * Wraps the forward-info item layout, a LinearLayout holding an image and a FontTextView. The root
 * itself doubles as the forwardInfoBg field, so only the two children are looked up. inflate
 * builds the tree and calls bind, which throws naming the first missing ID or returns an instance
 * with every field set.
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

public final class CliqItemChatForwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout forwardInfoBg;

  @NonNull
  public final ImageView forwardInfoImg;

  @NonNull
  public final FontTextView forwardInfoText;

  private CliqItemChatForwardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout forwardInfoBg, @NonNull ImageView forwardInfoImg,
      @NonNull FontTextView forwardInfoText) {
    this.rootView = rootView;
    this.forwardInfoBg = forwardInfoBg;
    this.forwardInfoImg = forwardInfoImg;
    this.forwardInfoText = forwardInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemChatForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done below so that bind receives the
    // item root.
    View root = inflater.inflate(R.layout.cliq_item_chat_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatForwardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, with no lookup and no change to id, so it can never be the
      // reported missing view; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout forwardInfoBg = (LinearLayout) rootView;

      id = R.id.forward_info_img;
      ImageView forwardInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (forwardInfoImg == null) {
        break missingId;
      }

      id = R.id.forward_info_text;
      FontTextView forwardInfoText = ViewBindings.findChildViewById(rootView, id);
      if (forwardInfoText == null) {
        break missingId;
      }

      return new CliqItemChatForwardBinding((LinearLayout) rootView, forwardInfoBg, forwardInfoImg,
          forwardInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
