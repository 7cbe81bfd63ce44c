/*
 * Binds the cliq_image_preview layout: a RelativeLayout root and four required children with ids
 * broken_image_thumbnail, desctextview, gif_imageview and image_preview. The inflate overloads
 * produce the root and hand it to bind. bind looks the children up in a fixed order and builds the
 * binding only if all four are found; otherwise it throws with the missing id's resource name.
 * Callers then reach each view through its public final field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TouchImageView;

public final class CliqImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView brokenImageThumbnail;

  @NonNull
  public final TextView desctextview;

  @NonNull
  public final ImageView gifImageview;

  /**
   * Declared as TouchImageView, so the view under image_preview must be of that class. Otherwise
   * the lookup's assignment fails with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final TouchImageView imagePreview;

  private CliqImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView brokenImageThumbnail, @NonNull TextView desctextview,
      @NonNull ImageView gifImageview, @NonNull TouchImageView imagePreview) {
    this.rootView = rootView;
    this.brokenImageThumbnail = brokenImageThumbnail;
    this.desctextview = desctextview;
    this.gifImageview = gifImageview;
    this.imagePreview = imagePreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params, because inflate is told not to attach. Attaching, when
   * requested, is a separate addView call made before bind, so it needs a non-null parent.
   */
  @NonNull
  public static CliqImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqImagePreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.broken_image_thumbnail;
      ImageView brokenImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (brokenImageThumbnail == null) {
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

      id = R.id.image_preview;
      TouchImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // The root cast is the final check. All four children may be present and construction still
      // fails if the layout root is not a RelativeLayout.
      return new CliqImagePreviewBinding((RelativeLayout) rootView, brokenImageThumbnail,
          desctextview, gifImageview, imagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
