/*
 * Binds the image-preview layout to typed fields for its RelativeLayout root and six children: a
 * SubsamplingScaleImageView, two ImageViews (brokenImageThumbnail and gifImageview), a
 * ProgressBar, a TextView and a ViewStub. inflate builds the layout and passes the root to bind.
 * bind requires all six children and throws, naming the first one it cannot find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zoho.cliq.chatclient.ui.R;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView brokenImageThumbnail;

  /**
   * Holds the ViewStub as it was at bind time. Once a ViewStub is inflated, it is removed from the
   * hierarchy and replaced, so this reference then no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub captionViewStub;

  @NonNull
  public final TextView desctextview;

  @NonNull
  public final ImageView gifImageview;

  @NonNull
  public final SubsamplingScaleImageView imagePreview;

  @NonNull
  public final ProgressBar progressBar;

  private ImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView brokenImageThumbnail, @NonNull ViewStub captionViewStub,
      @NonNull TextView desctextview, @NonNull ImageView gifImageview,
      @NonNull SubsamplingScaleImageView imagePreview, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.brokenImageThumbnail = brokenImageThumbnail;
    this.captionViewStub = captionViewStub;
    this.desctextview = desctextview;
    this.gifImageview = gifImageview;
    this.imagePreview = imagePreview;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root for bind; a non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.broken_image_thumbnail;
      ImageView brokenImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (brokenImageThumbnail == null) {
        break missingId;
      }

      id = R.id.caption_view_stub;
      // The stub counts as a required child, so binding a tree in which it has already been
      // inflated and removed makes this lookup return null and the bind fail.
      ViewStub captionViewStub = ViewBindings.findChildViewById(rootView, id);
      if (captionViewStub == null) {
        break missingId;
      }

      id = R.id.desctextview;
      TextView desctextview = ViewBindings.findChildViewById(rootView, id);
      if (desctextview == null) {
        break missingId;
      }

      id = R.id.gif_imageview;
      ImageView gifImageview = ViewBindings.findChildViewById(rootView, id);
      if (gifImageview == null) {
        break missingId;
      }

      // The id image_preview shares the layout's name, but here it identifies the child scale
      // view, not the root.
      id = R.id.image_preview;
      SubsamplingScaleImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, and it runs only after all six lookups
      // succeed.
      return new ImagePreviewBinding((RelativeLayout) rootView, brokenImageThumbnail,
          captionViewStub, desctextview, gifImageview, imagePreview, progressBar);
    }
    // id holds the last id tried, which is the missing one; for example, if only progressBar is
    // absent, five lookups succeed and the message names the progressBar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
