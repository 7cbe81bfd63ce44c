/*
 * Binds the image-or-video picker card layout to typed fields: two ConstraintLayout containers,
 * one for picture and one for video, each with an icon. The inflate methods build the tree and
 * pass it to bind. bind resolves all four children by ID and fails fast with a
 * NullPointerException naming the first one that is absent.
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

public final class DialogImageOrVideoPickerBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to CardView, so a tree whose root is
   * another type throws ClassCastException while the binding is being built.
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

  private DialogImageOrVideoPickerBinding(@NonNull CardView rootView,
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
  public static DialogImageOrVideoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. When attachToParent is true the root
   * is added with addView, and the returned binding still wraps the inflated card rather than the
   * parent.
   */
  @NonNull
  public static DialogImageOrVideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_image_or_video_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageOrVideoPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and a null result breaks out with id set to that view's
    // ID. For example, if video_icon is missing after the first two views were found, id equals
    // R.id.video_icon when the block is left.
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

      return new DialogImageOrVideoPickerBinding((CardView) rootView, imageSelectParent, pictureIcon,
          videoIcon, videoSelectParent);
    }
    // Resolves the failing ID to its resource name for the exception message. The method never
    // returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
