/*
 * Holds typed references to the views of the cliq_item_chat_upload_media layout, whose root is a
 * CardView, so callers reach nine child views without repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind resolves each required id in a fixed order and
 * either returns a binding with every field set or throws naming the first id it could not find.
 * All fields are final and assigned once in the private constructor, so a binding keeps pointing
 * at the tree it was built from.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqItemChatUploadMediaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Each public field is the view found under its matching id in bind. None can be null, because
   * bind throws before the constructor is reached if any lookup fails.
   */
  @NonNull
  public final ImageView brokenImageThumbnail;

  @NonNull
  public final ImageView galleryImageview;

  @NonNull
  public final RelativeLayout galleryParent;

  @NonNull
  public final ProgressBar loaderGif;

  @NonNull
  public final ImageView selectionicon;

  @NonNull
  public final RelativeLayout selectionview;

  @NonNull
  public final TextView videoduration;

  @NonNull
  public final ImageView videoicon;

  @NonNull
  public final RelativeLayout videoinfoview;

  /**
   * Private, so bind is the only caller and every instance has passed all nine checks.
   */
  private CliqItemChatUploadMediaBinding(@NonNull CardView rootView,
      @NonNull ImageView brokenImageThumbnail, @NonNull ImageView galleryImageview,
      @NonNull RelativeLayout galleryParent, @NonNull ProgressBar loaderGif,
      @NonNull ImageView selectionicon, @NonNull RelativeLayout selectionview,
      @NonNull TextView videoduration, @NonNull ImageView videoicon,
      @NonNull RelativeLayout videoinfoview) {
    this.rootView = rootView;
    this.brokenImageThumbnail = brokenImageThumbnail;
    this.galleryImageview = galleryImageview;
    this.galleryParent = galleryParent;
    this.loaderGif = loaderGif;
    this.selectionicon = selectionicon;
    this.selectionview = selectionview;
    this.videoduration = videoduration;
    this.videoicon = videoicon;
    this.videoinfoview = videoinfoview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemChatUploadMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no LayoutParams, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatUploadMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching LayoutParams for the root, while
    // attachToRoot stays false and the add is done by hand below; attachToParent set to true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_chat_upload_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatUploadMediaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in this order, so when several views are absent only the earliest is reported:
    // if videoicon and videoinfoview are both missing, the error cites videoicon.
    missingId: {
      id = R.id.broken_image_thumbnail;
      ImageView brokenImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (brokenImageThumbnail == null) {
        break missingId;
      }

      id = R.id.gallery_imageview;
      ImageView galleryImageview = ViewBindings.findChildViewById(rootView, id);
      if (galleryImageview == null) {
        break missingId;
      }

      id = R.id.gallery_parent;
      RelativeLayout galleryParent = ViewBindings.findChildViewById(rootView, id);
      if (galleryParent == null) {
        break missingId;
      }

      id = R.id.loader_gif;
      ProgressBar loaderGif = ViewBindings.findChildViewById(rootView, id);
      if (loaderGif == null) {
        break missingId;
      }

      id = R.id.selectionicon;
      ImageView selectionicon = ViewBindings.findChildViewById(rootView, id);
      if (selectionicon == null) {
        break missingId;
      }

      id = R.id.selectionview;
      RelativeLayout selectionview = ViewBindings.findChildViewById(rootView, id);
      if (selectionview == null) {
        break missingId;
      }

      id = R.id.videoduration;
      TextView videoduration = ViewBindings.findChildViewById(rootView, id);
      if (videoduration == null) {
        break missingId;
      }

      id = R.id.videoicon;
      ImageView videoicon = ViewBindings.findChildViewById(rootView, id);
      if (videoicon == null) {
        break missingId;
      }

      id = R.id.videoinfoview;
      RelativeLayout videoinfoview = ViewBindings.findChildViewById(rootView, id);
      if (videoinfoview == null) {
        break missingId;
      }

      return new CliqItemChatUploadMediaBinding((CardView) rootView, brokenImageThumbnail,
          galleryImageview, galleryParent, loaderGif, selectionicon, selectionview, videoduration,
          videoicon, videoinfoview);
    }
    // getResourceName returns the full package:id/entry form, so a missing loader_gif yields a
    // message ending in :id/loader_gif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
