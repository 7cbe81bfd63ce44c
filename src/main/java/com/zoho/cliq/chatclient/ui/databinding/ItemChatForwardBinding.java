/*
 * Wraps the item_chat_forward layout, whose LinearLayout root is itself the forwardInfoBg view and
 * holds an ImageView and a FontTextView. bind takes the root directly for forwardInfoBg, then
 * looks up the image and the text by ID in that order. inflate builds the tree and calls bind.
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

public final class ItemChatForwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; both fields are set from the one root view passed to bind.
   */
  @NonNull
  public final LinearLayout forwardInfoBg;

  @NonNull
  public final ImageView forwardInfoImg;

  @NonNull
  public final FontTextView forwardInfoText;

  private ItemChatForwardBinding(@NonNull LinearLayout rootView,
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
  public static ItemChatForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatForwardBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block and reports its ID below.
    int id;
    missingId: {
      // The root is taken as it is rather than searched for, so this view cannot be reported
      // missing and no ID is set for it. The first possible break comes only after id is set to
      // forward_info_img.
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

      // rootView is cast twice, once above and once here, so both fields hold the same
      // LinearLayout.
      return new ItemChatForwardBinding((LinearLayout) rootView, forwardInfoBg, forwardInfoImg,
          forwardInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
