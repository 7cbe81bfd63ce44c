/*
 * Binds an item layout that holds an overlay view, a preview image and a video icon. Both inflate
 * overloads build the tree and always end in bind. bind throws with the first of the three ids it
 * cannot find, or else wraps the three views with the ConstraintLayout root.
 */
package com.zoho.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.media.R;

public final class ItemMediaPreviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so any view class may carry the id image_overlay.
   */
  @NonNull
  public final View imageOverlay;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Called only from bind once all three views have been found.
   */
  private ItemMediaPreviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View imageOverlay, @NonNull ImageView previewImage, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.imageOverlay = imageOverlay;
    this.previewImage = previewImage;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaPreviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the root gets the parent's layout params but is left
   * for the caller to attach. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ItemMediaPreviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media_preview_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaPreviewListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A missing view breaks to the exception below. For example, if preview_image is absent, id
    // holds R.id.preview_image and video_icon is never looked up.
    missingId: {
      id = R.id.image_overlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Requires the root of the layout to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ItemMediaPreviewListBinding((ConstraintLayout) rootView, imageOverlay,
          previewImage, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
