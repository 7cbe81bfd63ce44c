/*
 * Binds the bot audio input state layout: a LinearLayout root with play/pause, upload and remove
 * controls, a circular progress view, a seek bar, a duration label, and a playback adjuster inside
 * its own container. Callers get a binding from either inflate overload or from bind on an
 * existing view, and all three paths end in bind, which checks all eleven child IDs before
 * constructing. Unlike the attachment and file bindings, no field aliases the root, so every bound
 * child must sit below the root.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class GcBotAudioInputStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionButton;

  @NonNull
  public final FrameLayout audioPlayPauseButton;

  @NonNull
  public final ImageView audioPlayPauseButtonImage;

  @NonNull
  public final CircularProgressView audioProgressBar;

  @NonNull
  public final RelativeLayout audioRemoveButton;

  @NonNull
  public final AppCompatSeekBar audioSeekbar;

  @NonNull
  public final FrameLayout audioUploadButton;

  @NonNull
  public final ImageView audioUploadIcon;

  @NonNull
  public final FontTextView durationText;

  /**
   * The adjuster text and its FrameLayout container are separate fields, so the container's
   * visibility can change while the text is updated on its own.
   */
  @NonNull
  public final FontTextView playBackAdjustor;

  @NonNull
  public final FrameLayout playBackAdjustorParent;

  private GcBotAudioInputStateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionButton, @NonNull FrameLayout audioPlayPauseButton,
      @NonNull ImageView audioPlayPauseButtonImage, @NonNull CircularProgressView audioProgressBar,
      @NonNull RelativeLayout audioRemoveButton, @NonNull AppCompatSeekBar audioSeekbar,
      @NonNull FrameLayout audioUploadButton, @NonNull ImageView audioUploadIcon,
      @NonNull FontTextView durationText, @NonNull FontTextView playBackAdjustor,
      @NonNull FrameLayout playBackAdjustorParent) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.audioPlayPauseButton = audioPlayPauseButton;
    this.audioPlayPauseButtonImage = audioPlayPauseButtonImage;
    this.audioProgressBar = audioProgressBar;
    this.audioRemoveButton = audioRemoveButton;
    this.audioSeekbar = audioSeekbar;
    this.audioUploadButton = audioUploadButton;
    this.audioUploadIcon = audioUploadIcon;
    this.durationText = durationText;
    this.playBackAdjustor = playBackAdjustor;
    this.playBackAdjustorParent = playBackAdjustorParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcBotAudioInputStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and the XML root's layout parameters are not
    // applied, because there is no container to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcBotAudioInputStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for the
    // root while keeping the inflated view as the return value. addView then attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.gc_bot_audio_input_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcBotAudioInputStateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces eleven separate throw sites: each failed lookup breaks out, and
    // the single handler after the block turns the last id that was set into a resource name.
    missingId: {
      id = R.id.actionButton;
      ConstraintLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.audio_play_pause_button;
      FrameLayout audioPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.audio_play_pause_button_image;
      ImageView audioPlayPauseButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPauseButtonImage == null) {
        break missingId;
      }

      id = R.id.audio_progress_bar;
      CircularProgressView audioProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_remove_button;
      RelativeLayout audioRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (audioRemoveButton == null) {
        break missingId;
      }

      id = R.id.audio_seekbar;
      AppCompatSeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.audio_upload_button;
      FrameLayout audioUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (audioUploadButton == null) {
        break missingId;
      }

      id = R.id.audio_upload_icon;
      ImageView audioUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioUploadIcon == null) {
        break missingId;
      }

      id = R.id.durationText;
      FontTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.playBackAdjustor;
      FontTextView playBackAdjustor = ViewBindings.findChildViewById(rootView, id);
      if (playBackAdjustor == null) {
        break missingId;
      }

      id = R.id.playBackAdjustorParent;
      FrameLayout playBackAdjustorParent = ViewBindings.findChildViewById(rootView, id);
      if (playBackAdjustorParent == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast still throws ClassCastException if
      // rootView is not a LinearLayout, even though every child was found.
      return new GcBotAudioInputStateBinding((LinearLayout) rootView, actionButton,
          audioPlayPauseButton, audioPlayPauseButtonImage, audioProgressBar, audioRemoveButton,
          audioSeekbar, audioUploadButton, audioUploadIcon, durationText, playBackAdjustor,
          playBackAdjustorParent);
    }
    // getResourceName gives the package-qualified form package:type/entry, so the message names
    // the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
