/*
 * Binds the cliq_dialog_image_or_video_picker layout, whose root must be a CardView, to four
 * required child views: two ConstraintLayouts and two ImageViews. inflate creates the view tree
 * and passes it to bind, which fetches each id in turn and returns a complete binding or throws on
 * the first id not found.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqDialogImageOrVideoPickerBinding implements ViewBinding {
  /**
   * Keeps the CardView type, so getRoot returns it without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout imageSelectParent;

  @NonNull
  public final ImageView pictureIcon;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final ConstraintLayout videoSelectParent;

  /**
   * Private and called only by bind, after all four views have been found.
   */
  private CliqDialogImageOrVideoPickerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout imageSelectParent, @NonNull ImageView pictureIcon,
      @NonNull ImageView videoIcon, @NonNull ConstraintLayout videoSelectParent) {
    this.rootView = rootView;
    this.imageSelectParent = imageSelectParent;
    this.pictureIcon = pictureIcon;
    this.videoIcon = videoIcon;
    this.videoSelectParent = videoSelectParent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogImageOrVideoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for layout params and never attaches, so root stays the
   * CardView. Attaching is done by hand and needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static CliqDialogImageOrVideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_dialog_image_or_video_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogImageOrVideoPickerBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it is the id reported as missing.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if picture_icon and
    // video_icon were both absent, the message would name only picture_icon.
    missingId: {
      id = R.id.image_select_parent;
      ConstraintLayout imageSelectParent = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectParent == null) {
        break missingId;
      }

      id = R.id.picture_icon;
      ImageView pictureIcon = ViewBindings.findChildViewById(rootView, id);
      if (pictureIcon == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.video_select_parent;
      ConstraintLayout videoSelectParent = ViewBindings.findChildViewById(rootView, id);
      if (videoSelectParent == null) {
        break missingId;
      }

      // The root is cast to CardView only after all four lookups succeed; another root type throws
      // ClassCastException here.
      return new CliqDialogImageOrVideoPickerBinding((CardView) rootView, imageSelectParent,
          pictureIcon, videoIcon, videoSelectParent);
    }
    // Resolves the failing id to its resource name, and the next line adds it to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
