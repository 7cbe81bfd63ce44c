/*
 * Gives typed access to the views of the item_chat_upload_camera layout, whose root is a CardView.
 * inflate builds the tree and calls bind, which looks up the ImageView camera_icon and then the
 * RelativeLayout capture_parent, and hands both to the private constructor. A missing id ends in a
 * NullPointerException naming it, so a binding exists only when both views were found.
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

public final class ItemChatUploadCameraBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final RelativeLayout captureParent;

  private ItemChatUploadCameraBinding(@NonNull CardView rootView, @NonNull ImageView cameraIcon,
      @NonNull RelativeLayout captureParent) {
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
  public static ItemChatUploadCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUploadCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the CardView root; a null parent with
    // attachToParent true makes the addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_upload_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUploadCameraBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id set to that view's id; capture_parent is not searched when
    // camera_icon is missing.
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

      // The cast needs a CardView root; any other root type throws ClassCastException even when
      // both children were found.
      return new ItemChatUploadCameraBinding((CardView) rootView, cameraIcon, captureParent);
    }
    // Example: with capture_parent absent, id is R.id.capture_parent and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
