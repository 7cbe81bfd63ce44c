package com.zoho.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.zoho.media.R;
import com.zoho.media.picker.ui.customviews.VideoTrimmerView;
import com.zoho.media.picker.ui.customviews.ZTextureView;

/**
 * Holds the views of one preview page: image, video and trimmer. Every field is non-null once bind returns.
 */
public final class ItemMediaUploadPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewPlayButton;

  @NonNull
  public final ImageView imageViewZoomable;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ZTextureView textureViewVideo;

  @NonNull
  public final TextView trimTimerText;

  @NonNull
  public final AspectRatioFrameLayout videoParent;

  @NonNull
  public final VideoTrimmerView videoTrimmerView;

  private ItemMediaUploadPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewPlayButton,
      @NonNull ImageView imageViewZoomable,
      @NonNull ProgressBar loader,
      @NonNull ZTextureView textureViewVideo,
      @NonNull TextView trimTimerText,
      @NonNull AspectRatioFrameLayout videoParent,
      @NonNull VideoTrimmerView videoTrimmerView) {
    this.rootView = rootView;
    this.imageViewPlayButton = imageViewPlayButton;
    this.imageViewZoomable = imageViewZoomable;
    this.loader = loader;
    this.textureViewVideo = textureViewVideo;
    this.trimTimerText = trimTimerText;
    this.videoParent = videoParent;
    this.videoTrimmerView = videoTrimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaUploadPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaUploadPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media_upload_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaUploadPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView_play_button;
      ImageView imageViewPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayButton == null) {
        break missingId;
      }

      id = R.id.imageView_zoomable;
      ImageView imageViewZoomable = ViewBindings.findChildViewById(rootView, id);
      if (imageViewZoomable == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.textureView_video;
      ZTextureView textureViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (textureViewVideo == null) {
        break missingId;
      }

      id = R.id.trim_timer_text;
      TextView trimTimerText = ViewBindings.findChildViewById(rootView, id);
      if (trimTimerText == null) {
        break missingId;
      }

      id = R.id.video_parent;
      AspectRatioFrameLayout videoParent = ViewBindings.findChildViewById(rootView, id);
      if (videoParent == null) {
        break missingId;
      }

      id = R.id.video_trimmer_view;
      VideoTrimmerView videoTrimmerView = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmerView == null) {
        break missingId;
      }

      return new ItemMediaUploadPreviewBinding((ConstraintLayout) rootView, imageViewPlayButton, imageViewZoomable, loader, textureViewVideo, trimTimerText, videoParent, videoTrimmerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
