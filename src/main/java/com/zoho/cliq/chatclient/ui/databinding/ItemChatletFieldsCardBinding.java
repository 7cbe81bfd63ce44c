/*
 * Gives typed access to the item_chatlet_fields_card layout, whose root card is itself exposed as
 * cardParent next to the two text views inside it. The inflate overloads hand their tree to bind,
 * which checks the two child ids and throws a NullPointerException naming the first one missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemChatletFieldsCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardParent;

  @NonNull
  public final FontTextView subText;

  @NonNull
  public final FontTextView titleText;

  private ItemChatletFieldsCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardParent, @NonNull FontTextView subText,
      @NonNull FontTextView titleText) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.subText = subText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatletFieldsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatletFieldsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chatlet_fields_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatletFieldsCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is its own id target and findChildViewById never matches the root, so it is cast
      // directly rather than looked up. Unlike the other bindings' checks, a root that is not a
      // MaterialCardView fails here before any child lookup.
      MaterialCardView cardParent = (MaterialCardView) rootView;

      // sub_text is checked before title_text, so if both are absent the error names sub_text.
      id = R.id.sub_text;
      FontTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.title_text;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView and cardParent receive the same object, so getRoot and the cardParent field are
      // interchangeable.
      return new ItemChatletFieldsCardBinding((MaterialCardView) rootView, cardParent, subText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
