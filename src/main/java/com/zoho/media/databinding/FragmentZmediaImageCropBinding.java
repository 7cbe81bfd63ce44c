/*
 * Binds the views of the image crop layout: a CropImageView from com.canhub.cropper, mirror and
 * rotate image views, and cancel, done and reset text views. Both inflate overloads build the tree
 * and always end in bind. bind finds the six children in a fixed order, throws with the first
 * missing id, and otherwise builds the binding around the ConstraintLayout root.
 */
package com.zoho.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.zoho.media.R;

/**
 * Immutable after construction, and created only by bind.
 */
public final class FragmentZmediaImageCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id cropImageView must be a com.canhub.cropper CropImageView, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView imageViewMirror;

  @NonNull
  public final ImageView imageViewRotate;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewDone;

  @NonNull
  public final TextView textViewReset;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private FragmentZmediaImageCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull ImageView imageViewMirror,
      @NonNull ImageView imageViewRotate, @NonNull TextView textViewCancel,
      @NonNull TextView textViewDone, @NonNull TextView textViewReset) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.imageViewMirror = imageViewMirror;
    this.imageViewRotate = imageViewRotate;
    this.textViewCancel = textViewCancel;
    this.textViewDone = textViewDone;
    this.textViewReset = textViewReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZmediaImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FragmentZmediaImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.fragment_zmedia_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZmediaImageCropBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookup order decides which id is reported. For example, if both textView_done and
    // textView_reset are missing, id still holds textView_done when the break happens, so only
    // that name appears in the message.
    missingId: {
      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.imageView_mirror;
      ImageView imageViewMirror = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMirror == null) {
        break missingId;
      }

      id = R.id.imageView_rotate;
      ImageView imageViewRotate = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRotate == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textView_done;
      TextView textViewDone = ViewBindings.findChildViewById(rootView, id);
      if (textViewDone == null) {
        break missingId;
      }

      id = R.id.textView_reset;
      TextView textViewReset = ViewBindings.findChildViewById(rootView, id);
      if (textViewReset == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout.
      return new FragmentZmediaImageCropBinding((ConstraintLayout) rootView, cropImageView,
          imageViewMirror, imageViewRotate, textViewCancel, textViewDone, textViewReset);
    }
    // Builds the resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
