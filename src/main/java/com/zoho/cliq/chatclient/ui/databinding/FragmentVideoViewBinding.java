/*
 * Gives typed access to the fourteen child views of the fragment_video_view layout under its
 * ConstraintLayout root. The views include a texture-based video surface inside an aspect-ratio
 * frame, playback controls with a seek bar and progress bar, a speed control, and a comment area.
 * Both inflate overloads create the view tree and hand it to bind. bind resolves each id in
 * alphabetical order of id name and constructs the holder only when every lookup succeeds. A
 * missing id throws NullPointerException naming it, and a view of an unexpected class throws
 * ClassCastException.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FragmentVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View bottomActionsBg;

  @NonNull
  public final ScrollView commentContainer;

  @NonNull
  public final TextView currentPositionText;

  @NonNull
  public final FontTextView duration;

  /**
   * The two Guideline fields are looked up and null-checked like every other child, so the layout
   * must keep both ids for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineEnd2;

  @NonNull
  public final Guideline guidelineStart2;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final FrameLayout speedControllerParent;

  @NonNull
  public final FontTextView speedControllerText;

  @NonNull
  public final FontTextView videoComment;

  /**
   * AspectRatioFrameLayout comes from the ExoPlayer UI library, and the TextureView below is the
   * standard Android view of that name.
   */
  @NonNull
  public final AspectRatioFrameLayout videoContainer;

  @NonNull
  public final TextureView videoTexture;

  /**
   * The constructor is private, so the only instances are those built by bind after all fourteen
   * views were found.
   */
  private FragmentVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomActionsBg, @NonNull ScrollView commentContainer,
      @NonNull TextView currentPositionText, @NonNull FontTextView duration,
      @NonNull Guideline guidelineEnd2, @NonNull Guideline guidelineStart2,
      @NonNull ImageView playButton, @NonNull ProgressBar progressBar,
      @NonNull AppCompatSeekBar seekbar, @NonNull FrameLayout speedControllerParent,
      @NonNull FontTextView speedControllerText, @NonNull FontTextView videoComment,
      @NonNull AspectRatioFrameLayout videoContainer, @NonNull TextureView videoTexture) {
    this.rootView = rootView;
    this.bottomActionsBg = bottomActionsBg;
    this.commentContainer = commentContainer;
    this.currentPositionText = currentPositionText;
    this.duration = duration;
    this.guidelineEnd2 = guidelineEnd2;
    this.guidelineStart2 = guidelineStart2;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.seekbar = seekbar;
    this.speedControllerParent = speedControllerParent;
    this.speedControllerText = speedControllerText;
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
  public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attach off still lets it build layout params for the
    // root from parent. The actual add is a separate step taken only when attachToParent is true,
    // which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from fragment_video_view, not only one made by inflate. The search
   * ends at the first id that finds nothing.
   */
  @NonNull
  public static FragmentVideoViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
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

      id = R.id.duration;
      FontTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.guideline_end2;
      Guideline guidelineEnd2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd2 == null) {
        break missingId;
      }

      id = R.id.guideline_start2;
      Guideline guidelineStart2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart2 == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // This id is spelled in camel case already, so the field name equals the id unchanged,
      // unlike the underscore ids around it.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The declared type of each local decides the cast applied to the found view. For example, a
      // plain SeekBar at this id would fail with ClassCastException, because it is not an
      // AppCompatSeekBar, rather than taking the null path.
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.speed_controller_parent;
      FrameLayout speedControllerParent = ViewBindings.findChildViewById(rootView, id);
      if (speedControllerParent == null) {
        break missingId;
      }

      id = R.id.speed_controller_text;
      FontTextView speedControllerText = ViewBindings.findChildViewById(rootView, id);
      if (speedControllerText == null) {
        break missingId;
      }

      id = R.id.video_comment;
      FontTextView videoComment = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all fourteen lookups returned views. The cast requires the root to be a
      // ConstraintLayout, or ClassCastException follows.
      return new FragmentVideoViewBinding((ConstraintLayout) rootView, bottomActionsBg,
          commentContainer, currentPositionText, duration, guidelineEnd2, guidelineStart2,
          playButton, progressBar, seekbar, speedControllerParent, speedControllerText, videoComment,
          videoContainer, videoTexture);
    }
    // The label and this local can both be called missingId because Java keeps labels in a
    // separate namespace. The message carries the id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
