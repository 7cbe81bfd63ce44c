/*
 * Binds the cliq_item_chat_upload_camera layout, whose root is a CardView, to cameraIcon and
 * captureParent. Both inflate overloads pass the inflated root to bind. bind looks up camera_icon
 * and then capture_parent below the root, and casts the root only when it constructs the binding,
 * so a missing id is reported before a wrong root type would be.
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

public final class CliqItemChatUploadCameraBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final RelativeLayout captureParent;

  private CliqItemChatUploadCameraBinding(@NonNull CardView rootView,
      @NonNull ImageView cameraIcon, @NonNull RelativeLayout captureParent) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.captureParent = captureParent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemChatUploadCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatUploadCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is this layout's CardView, not the parent; addView
    // attaches it only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_chat_upload_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatUploadCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Either failed lookup breaks out with id set to the resource it searched for; camera_icon is
    // tried first, so if both are missing only camera_icon is named in the exception.
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.capture_parent;
      RelativeLayout captureParent = ViewBindings.findChildViewById(rootView, id);
      if (captureParent == null) {
        break missingId;
      }

      // The CardView cast runs only after both lookups succeed, so a root of another type throws
      // ClassCastException here, not the NullPointerException below.
      return new CliqItemChatUploadCameraBinding((CardView) rootView, cameraIcon, captureParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
