/*
 * Holds typed references to fifteen views of the fragment_attachment_preview layout under a
 * RelativeLayout root. inflate builds the tree and hands its root to bind. bind searches beneath
 * that root for each id in field order, stops at the first one not found and throws with that id's
 * resource name. Otherwise it calls the private constructor once, so the fields are set together,
 * are never reassigned, and can be used without null checks.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FragmentAttachmentPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editImageParent;

  @NonNull
  public final ImageView gifImageview;

  @NonNull
  public final AppCompatImageView previewAudioIcon;

  @NonNull
  public final FontTextView previewComment;

  @NonNull
  public final RelativeLayout previewFile;

  @NonNull
  public final TextView previewFileExt;

  @NonNull
  public final ImageView previewFileIcon;

  @NonNull
  public final FontTextView previewFileName;

  @NonNull
  public final FontTextView previewFileSize;

  /**
   * The view under preview_image must really be a SubsamplingScaleImageView: findChildViewById is
   * generic, so a different class surfaces as a ClassCastException at the assignment in bind, not
   * as a null.
   */
  @NonNull
  public final SubsamplingScaleImageView previewImage;

  @NonNull
  public final AppCompatImageView previewPlayButton;

  @NonNull
  public final AspectRatioFrameLayout previewVideoContainer;

  /**
   * bind treats no view as optional, so a layout variant lacking preview_video_texture fails to
   * bind even if the caller never uses this field.
   */
  @NonNull
  public final TextureView previewVideoTexture;

  @NonNull
  public final LinearLayout previewlayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so the only instances are the ones bind builds after all fifteen lookups succeed; it
   * just stores what it is given.
   */
  private FragmentAttachmentPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editImageParent, @NonNull ImageView gifImageview,
      @NonNull AppCompatImageView previewAudioIcon, @NonNull FontTextView previewComment,
      @NonNull RelativeLayout previewFile, @NonNull TextView previewFileExt,
      @NonNull ImageView previewFileIcon, @NonNull FontTextView previewFileName,
      @NonNull FontTextView previewFileSize, @NonNull SubsamplingScaleImageView previewImage,
      @NonNull AppCompatImageView previewPlayButton,
      @NonNull AspectRatioFrameLayout previewVideoContainer,
      @NonNull TextureView previewVideoTexture, @NonNull LinearLayout previewlayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.editImageParent = editImageParent;
    this.gifImageview = gifImageview;
    this.previewAudioIcon = previewAudioIcon;
    this.previewComment = previewComment;
    this.previewFile = previewFile;
    this.previewFileExt = previewFileExt;
    this.previewFileIcon = previewFileIcon;
    this.previewFileName = previewFileName;
    this.previewFileSize = previewFileSize;
    this.previewImage = previewImage;
    this.previewPlayButton = previewPlayButton;
    this.previewVideoContainer = previewVideoContainer;
    this.previewVideoTexture = previewVideoTexture;
    this.previewlayout = previewlayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so layout_* attributes on the XML root have no
    // container to resolve against, and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; with attachToParent true the root is added by
    // addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attachment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order, so when several ids are absent the message names the earliest
    // one, for example edit_image_parent before progressBar.
    missingId: {
      id = R.id.edit_image_parent;
      RelativeLayout editImageParent = ViewBindings.findChildViewById(rootView, id);
      if (editImageParent == null) {
        break missingId;
      }

      id = R.id.gif_imageview;
      ImageView gifImageview = ViewBindings.findChildViewById(rootView, id);
      if (gifImageview == null) {
        break missingId;
      }

      id = R.id.preview_audio_icon;
      AppCompatImageView previewAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewAudioIcon == null) {
        break missingId;
      }

      id = R.id.preview_comment;
      FontTextView previewComment = ViewBindings.findChildViewById(rootView, id);
      if (previewComment == null) {
        break missingId;
      }

      id = R.id.preview_file;
      RelativeLayout previewFile = ViewBindings.findChildViewById(rootView, id);
      if (previewFile == null) {
        break missingId;
      }

      id = R.id.preview_file_ext;
      TextView previewFileExt = ViewBindings.findChildViewById(rootView, id);
      if (previewFileExt == null) {
        break missingId;
      }

      id = R.id.preview_file_icon;
      ImageView previewFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewFileIcon == null) {
        break missingId;
      }

      id = R.id.preview_file_name;
      FontTextView previewFileName = ViewBindings.findChildViewById(rootView, id);
      if (previewFileName == null) {
        break missingId;
      }

      id = R.id.preview_file_size;
      FontTextView previewFileSize = ViewBindings.findChildViewById(rootView, id);
      if (previewFileSize == null) {
        break missingId;
      }

      id = R.id.preview_image;
      SubsamplingScaleImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_play_button;
      AppCompatImageView previewPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayButton == null) {
        break missingId;
      }

      id = R.id.preview_video_container;
      AspectRatioFrameLayout previewVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoContainer == null) {
        break missingId;
      }

      id = R.id.preview_video_texture;
      TextureView previewVideoTexture = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoTexture == null) {
        break missingId;
      }

      id = R.id.previewlayout;
      LinearLayout previewlayout = ViewBindings.findChildViewById(rootView, id);
      if (previewlayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; binding any other view throws
      // ClassCastException here, after all fifteen lookups have passed.
      return new FragmentAttachmentPreviewBinding((RelativeLayout) rootView, editImageParent,
          gifImageview, previewAudioIcon, previewComment, previewFile, previewFileExt,
          previewFileIcon, previewFileName, previewFileSize, previewImage, previewPlayButton,
          previewVideoContainer, previewVideoTexture, previewlayout, progressBar);
    }
    // Only reached by a break, so id holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
