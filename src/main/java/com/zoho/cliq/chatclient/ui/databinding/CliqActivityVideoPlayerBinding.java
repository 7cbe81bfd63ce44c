/*
 * Binds the video player screen's view tree, rooted at a ConstraintLayout, to typed fields so
 * callers reach each child without repeated id lookups. Callers can inflate the layout through
 * either inflate overload, and both end in bind. They can also call bind directly on a tree
 * already inflated from the same layout. bind looks up all twenty-one child views in a fixed order
 * and stops at the first one that is missing, so a returned instance has every field non-null. The
 * fields are final and set once in the private constructor, and the instance holds no other state.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CollapsibleTextView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqActivityVideoPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private so that callers reach it only through getRoot from
   * the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomActionsBg;

  @NonNull
  public final ScrollView commentContainer;

  @NonNull
  public final TextView currentPositionText;

  @NonNull
  public final AppCompatImageView downloadButton;

  @NonNull
  public final FontTextView duration;

  @NonNull
  public final AppCompatImageView forwardButton;

  /**
   * The four guidelines are bound like any visible child, so bind throws if the layout drops one,
   * even though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView optionsMenu;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final FontTextView subtitleTextView;

  @NonNull
  public final FontTextView titleTextView;

  @NonNull
  public final View topbarBg;

  @NonNull
  public final CollapsibleTextView videoComment;

  /**
   * An ExoPlayer AspectRatioFrameLayout, which sizes its content to a width-to-height ratio given
   * at run time.
   */
  @NonNull
  public final AspectRatioFrameLayout videoContainer;

  @NonNull
  public final TextureView videoTexture;

  /**
   * Private, so instances come only from bind after every view has been found. It stores the
   * references as given, without further checks.
   */
  private CliqActivityVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomActionsBg, @NonNull ScrollView commentContainer,
      @NonNull TextView currentPositionText, @NonNull AppCompatImageView downloadButton,
      @NonNull FontTextView duration, @NonNull AppCompatImageView forwardButton,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView imageViewBack, @NonNull ImageView optionsMenu,
      @NonNull ImageView playButton, @NonNull AppCompatSeekBar seekbar,
      @NonNull AppCompatImageView shareButton, @NonNull FontTextView subtitleTextView,
      @NonNull FontTextView titleTextView, @NonNull View topbarBg,
      @NonNull CollapsibleTextView videoComment, @NonNull AspectRatioFrameLayout videoContainer,
      @NonNull TextureView videoTexture) {
    this.rootView = rootView;
    this.bottomActionsBg = bottomActionsBg;
    this.commentContainer = commentContainer;
    this.currentPositionText = currentPositionText;
    this.downloadButton = downloadButton;
    this.duration = duration;
    this.forwardButton = forwardButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.imageViewBack = imageViewBack;
    this.optionsMenu = optionsMenu;
    this.playButton = playButton;
    this.seekbar = seekbar;
    this.shareButton = shareButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topbarBg = topbarBg;
    this.videoComment = videoComment;
    this.videoContainer = videoContainer;
    this.videoTexture = videoTexture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so that inflate returns the layout root rather than the parent, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.cliq_activity_video_player, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can still read which id was being
    // looked up when a lookup failed.
    int id;
    missingId: {
      id = R.id.bottom_actions_bg;
      View bottomActionsBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionsBg == null) {
        break missingId;
      }

      id = R.id.comment_container;
      ScrollView commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.current_position_text;
      TextView currentPositionText = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionText == null) {
        break missingId;
      }

      id = R.id.download_button;
      AppCompatImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.duration;
      FontTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.forward_button;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // Example: if the layout lacks guideline_top, the nine lookups before it succeed and id is
      // left as R.id.guideline_top. The block is then left, and the message reads "Missing
      // required view with ID:" followed by a name of the form package:id/guideline_top.
      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.options_menu;
      ImageView optionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenu == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      FontTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      FontTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topbar_bg;
      View topbarBg = ViewBindings.findChildViewById(rootView, id);
      if (topbarBg == null) {
        break missingId;
      }

      id = R.id.video_comment;
      CollapsibleTextView videoComment = ViewBindings.findChildViewById(rootView, id);
      if (videoComment == null) {
        break missingId;
      }

      id = R.id.video_container;
      AspectRatioFrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_texture;
      TextureView videoTexture = ViewBindings.findChildViewById(rootView, id);
      if (videoTexture == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The cast assumes the layout root is
      // a ConstraintLayout, so a root of another type throws ClassCastException here.
      return new CliqActivityVideoPlayerBinding((ConstraintLayout) rootView, bottomActionsBg,
          commentContainer, currentPositionText, downloadButton, duration, forwardButton,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, imageViewBack, optionsMenu,
          playButton, seekbar, shareButton, subtitleTextView, titleTextView, topbarBg,
          videoComment, videoContainer, videoTexture);
    }
    // getResourceName turns the numeric id into its resource name for a readable message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
