/*
 * Binds the gc_bot_video_input_state layout to typed fields. Either inflate method builds the view
 * tree from the layout and hands its root to bind, which looks up each required child by id and
 * passes them all to the private constructor. Construction is reached only after every lookup
 * returns non-null, so a binding never holds a null view, and its final fields keep pointing at
 * the tree they were bound to. videoInputCard is the root itself rather than a child, so the root
 * appears twice: once privately through getRoot and once publicly.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class GcBotVideoInputStateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts this same view into videoInputCard, so both fields refer to
   * one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectedVideo;

  @NonNull
  public final FrameLayout videoCenterBtn;

  @NonNull
  public final ImageView videoCenterIcon;

  /**
   * Not filled by a child search: bind assigns the cast root here, so changes to it affect the
   * whole layout.
   */
  @NonNull
  public final RelativeLayout videoInputCard;

  @NonNull
  public final CircularProgressView videoProgressbar;

  @NonNull
  public final RelativeLayout videoRemoveButton;

  @NonNull
  public final LinearLayout videoSizeLayout;

  @NonNull
  public final FontTextView videoSizeText;

  @NonNull
  public final FrameLayout videoUploadButton;

  @NonNull
  public final ImageView videoUploadIcon;

  /**
   * Private so instances come only from bind, which calls this only after every child lookup
   * returned non-null.
   */
  private GcBotVideoInputStateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectedVideo, @NonNull FrameLayout videoCenterBtn,
      @NonNull ImageView videoCenterIcon, @NonNull RelativeLayout videoInputCard,
      @NonNull CircularProgressView videoProgressbar, @NonNull RelativeLayout videoRemoveButton,
      @NonNull LinearLayout videoSizeLayout, @NonNull FontTextView videoSizeText,
      @NonNull FrameLayout videoUploadButton, @NonNull ImageView videoUploadIcon) {
    this.rootView = rootView;
    this.selectedVideo = selectedVideo;
    this.videoCenterBtn = videoCenterBtn;
    this.videoCenterIcon = videoCenterIcon;
    this.videoInputCard = videoInputCard;
    this.videoProgressbar = videoProgressbar;
    this.videoRemoveButton = videoRemoveButton;
    this.videoSizeLayout = videoSizeLayout;
    this.videoSizeText = videoSizeText;
    this.videoUploadButton = videoUploadButton;
    this.videoUploadIcon = videoUploadIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcBotVideoInputStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcBotVideoInputStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // parent's type without adding the view. Adding happens in the next step only when asked, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gc_bot_video_input_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown after the
    // view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static GcBotVideoInputStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a search returns null the break leaves
    // id naming the absent view. Lookups run in field-name order, so if both video_center_btn and
    // video_upload_icon are missing, the error names video_center_btn.
    missingId: {
      id = R.id.selected_video;
      ImageView selectedVideo = ViewBindings.findChildViewById(rootView, id);
      if (selectedVideo == null) {
        break missingId;
      }

      id = R.id.video_center_btn;
      FrameLayout videoCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoCenterBtn == null) {
        break missingId;
      }

      id = R.id.video_center_icon;
      ImageView videoCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoCenterIcon == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so no id is set here. A root that is not a
      // RelativeLayout fails with ClassCastException rather than the missing-view error.
      RelativeLayout videoInputCard = (RelativeLayout) rootView;

      id = R.id.video_progressbar;
      CircularProgressView videoProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressbar == null) {
        break missingId;
      }

      id = R.id.video_remove_button;
      RelativeLayout videoRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (videoRemoveButton == null) {
        break missingId;
      }

      id = R.id.video_size_layout;
      LinearLayout videoSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeLayout == null) {
        break missingId;
      }

      id = R.id.video_size_text;
      FontTextView videoSizeText = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeText == null) {
        break missingId;
      }

      id = R.id.video_upload_button;
      FrameLayout videoUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (videoUploadButton == null) {
        break missingId;
      }

      id = R.id.video_upload_icon;
      ImageView videoUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoUploadIcon == null) {
        break missingId;
      }

      return new GcBotVideoInputStateBinding((RelativeLayout) rootView, selectedVideo,
          videoCenterBtn, videoCenterIcon, videoInputCard, videoProgressbar, videoRemoveButton,
          videoSizeLayout, videoSizeText, videoUploadButton, videoUploadIcon);
    }
    // getResourceName gives the full package:type/entry name, so a missing progress bar yields a
    // message ending in id/video_progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
