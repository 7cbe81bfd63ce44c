/*
 * Wraps an inflated item_chat_upload_media layout, whose root is a CardView, and exposes its nine
 * required child views as final fields so callers don't repeat lookups. Both inflate overloads
 * build the view tree and pass its root to bind. Bind looks up each child in turn and creates the
 * binding only when all nine are found; otherwise it throws a NullPointerException that names the
 * missing view. The fields never change after construction, so a binding stays tied to the one
 * view tree it was built from.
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

public final class ItemChatUploadMediaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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
   * Private, so instances come only from bind, which reaches this call only when every argument
   * was found and is non-null.
   */
  private ItemChatUploadMediaBinding(@NonNull CardView rootView,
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
  public static ItemChatUploadMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUploadMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params, and attaching is
    // done by hand below. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_upload_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUploadMediaBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves the id that failed. For example, a missing
    // loader_gif leaves R.id.loader_gif for the message even if views checked later are missing
    // too.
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

      // Reached only when all nine lookups returned a view.
      return new ItemChatUploadMediaBinding((CardView) rootView, brokenImageThumbnail,
          galleryImageview, galleryParent, loaderGif, selectionicon, selectionview, videoduration,
          videoicon, videoinfoview);
    }
    // Turns the numeric id into its full resource name, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
