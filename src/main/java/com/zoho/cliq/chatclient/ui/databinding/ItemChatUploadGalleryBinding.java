/*
 * Gives typed access to the views of the item_chat_upload_gallery layout, whose root is a
 * CardView. inflate builds the tree and calls bind, which looks up the RelativeLayout
 * camera_parent and then the ImageView gallery_icon, and hands both to the private constructor. A
 * missing id ends in a NullPointerException naming it, so a binding exists only when both views
 * were found.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemChatUploadGalleryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cameraParent;

  @NonNull
  public final ImageView galleryIcon;

  private ItemChatUploadGalleryBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cameraParent, @NonNull ImageView galleryIcon) {
    this.rootView = rootView;
    this.cameraParent = cameraParent;
    this.galleryIcon = galleryIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUploadGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUploadGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the CardView root; a null parent with
    // attachToParent true makes the addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_upload_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUploadGalleryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id set to that view's id; gallery_icon is not searched when
    // camera_parent is missing.
    missingId: {
      id = R.id.camera_parent;
      RelativeLayout cameraParent = ViewBindings.findChildViewById(rootView, id);
      if (cameraParent == null) {
        break missingId;
      }

      id = R.id.gallery_icon;
      ImageView galleryIcon = ViewBindings.findChildViewById(rootView, id);
      if (galleryIcon == null) {
        break missingId;
      }

      // The cast needs a CardView root; any other root type throws ClassCastException even when
      // both children were found.
      return new ItemChatUploadGalleryBinding((CardView) rootView, cameraParent, galleryIcon);
    }
    // Example: with gallery_icon absent, id is R.id.gallery_icon and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
