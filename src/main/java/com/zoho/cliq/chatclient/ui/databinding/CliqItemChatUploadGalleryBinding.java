/*
 * Binds the cliq_item_chat_upload_gallery layout, whose root is a CardView, to cameraParent and
 * galleryIcon. Both inflate overloads pass the inflated root to bind. bind looks up camera_parent
 * and then gallery_icon below the root and casts the root only when it builds the binding, so a
 * missing id is reported before a wrong root type would be.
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

public final class CliqItemChatUploadGalleryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cameraParent;

  @NonNull
  public final ImageView galleryIcon;

  private CliqItemChatUploadGalleryBinding(@NonNull CardView rootView,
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
  public static CliqItemChatUploadGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatUploadGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is this layout's CardView, not the parent; addView
    // attaches it only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_chat_upload_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatUploadGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Either failed lookup breaks out with id set to the resource it searched for; camera_parent
    // is tried first, so if both are missing only camera_parent is named in the exception.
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

      // The CardView cast runs only after both lookups succeed, so a root of another type throws
      // ClassCastException here, not the NullPointerException below.
      return new CliqItemChatUploadGalleryBinding((CardView) rootView, cameraParent, galleryIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
