/*
 * Binds the multi-select option card layout to three typed child views: an image, a
 * ConstraintLayout container and a title text. The root is a MaterialCardView. inflate builds the
 * tree and bind checks the three ids in turn, returning a complete instance or throwing for the
 * first id not found.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemMultiSelectOptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView multiSelectOptionsImage;

  @NonNull
  public final ConstraintLayout multiSelectOptionsParent;

  @NonNull
  public final FontTextView multiSelectOptionsTitle;

  private ItemMultiSelectOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView multiSelectOptionsImage,
      @NonNull ConstraintLayout multiSelectOptionsParent,
      @NonNull FontTextView multiSelectOptionsTitle) {
    this.rootView = rootView;
    this.multiSelectOptionsImage = multiSelectOptionsImage;
    this.multiSelectOptionsParent = multiSelectOptionsParent;
    this.multiSelectOptionsTitle = multiSelectOptionsTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_multi_select_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiSelectOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.multi_select_options_image;
      ImageView multiSelectOptionsImage = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectOptionsImage == null) {
        break missingId;
      }

      id = R.id.multi_select_options_parent;
      ConstraintLayout multiSelectOptionsParent = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectOptionsParent == null) {
        break missingId;
      }

      id = R.id.multi_select_options_title;
      FontTextView multiSelectOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectOptionsTitle == null) {
        break missingId;
      }

      // The cast relies on the layout's top element being a MaterialCardView.
      // multiSelectOptionsParent was found among the root's descendants, so it is a different view
      // from the card itself.
      return new ItemMultiSelectOptionBinding((MaterialCardView) rootView, multiSelectOptionsImage,
          multiSelectOptionsParent, multiSelectOptionsTitle);
    }
    // Example: if the image and container are found but the title is not, id holds
    // multi_select_options_title's value and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
