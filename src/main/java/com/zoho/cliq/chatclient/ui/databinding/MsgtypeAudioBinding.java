/*
 * Wraps an inflated audio-message layout and hands callers typed references to 34 child views plus
 * one nested binding for the time and read-status area. The two inflate methods turn the layout
 * resource into a view tree, and both end in bind. Bind looks up each required child by id, in a
 * fixed order, and builds the object only when every lookup succeeds. If a child is missing, bind
 * throws a NullPointerException that names the first missing id. Every reference is final and set
 * once in the private constructor, so a binding's view set never changes after it is created.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout;
import com.zoho.cliq.chatclient.ui.views.WaveformView;

/**
 * Instances come only from bind, directly or through inflate, so every public field is non-null
 * for the whole life of the object.
 */
public final class MsgtypeAudioBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it is given to LinearLayout, so
   * the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionButton;

  @NonNull
  public final View audioBorder;

  @NonNull
  public final FontTextView audioComment;

  @NonNull
  public final WaveformView audioSeekbar;

  @NonNull
  public final RelativeLayout audioparent;

  @NonNull
  public final View buttonLineSeparator;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final LinearLayout cardParentLayout;

  @NonNull
  public final View closeThreadSeparator;

  @NonNull
  public final MyFlexBoxLayout commentParent;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final FontTextView durationText;

  @NonNull
  public final CircularProgressView fileProgressView;

  @NonNull
  public final FlexboxLayout flexboxButtons;

  @NonNull
  public final FontTextView ftvTranscibedText;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final LinearLayout msgTimeReadStatusExtraParent;

  /**
   * A binding object rather than a view: the views inside the included time/read-status layout are
   * reached through its own fields, and its root view is found under the id
   * msg_time_read_status_parent.
   */
  @NonNull
  public final MsgTimeReadStatusParentAudioBinding msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final ConstraintLayout openThreadLayout;

  @NonNull
  public final FontTextView playBackAdjustor;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final AppCompatImageView replyCloseThreadIcon;

  @NonNull
  public final FontTextView replyClosedThreadText;

  @NonNull
  public final FontTextView replyCountDescription;

  @NonNull
  public final ImageView threadRightArrow;

  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final TextView threadunreadbadge;

  @NonNull
  public final ImageView transcribeIcon;

  @NonNull
  public final FrameLayout transcribeParent;

  @NonNull
  public final ComposeView transcriptshimmer;

  @NonNull
  public final FontTextView tvAttachmentTitle;

  @NonNull
  public final LinearLayout unreadparent;

  /**
   * Private so that bind, which has already null-checked every lookup, is the only caller; the
   * argument order must match the call at the end of bind.
   */
  private MsgtypeAudioBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout actionButton,
      @NonNull View audioBorder, @NonNull FontTextView audioComment,
      @NonNull WaveformView audioSeekbar, @NonNull RelativeLayout audioparent,
      @NonNull View buttonLineSeparator, @NonNull RecyclerView buttonsView,
      @NonNull LinearLayout cardParentLayout, @NonNull View closeThreadSeparator,
      @NonNull MyFlexBoxLayout commentParent, @NonNull CardView curvedCardView,
      @NonNull ImageView downloadButton, @NonNull FontTextView durationText,
      @NonNull CircularProgressView fileProgressView, @NonNull FlexboxLayout flexboxButtons,
      @NonNull FontTextView ftvTranscibedText, @NonNull ImageView msgReadStatusicon,
      @NonNull LinearLayout msgTimeReadStatusExtraParent,
      @NonNull MsgTimeReadStatusParentAudioBinding msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview, @NonNull ConstraintLayout openThreadLayout,
      @NonNull FontTextView playBackAdjustor, @NonNull ImageView playPauseButton,
      @NonNull AppCompatImageView replyCloseThreadIcon,
      @NonNull FontTextView replyClosedThreadText, @NonNull FontTextView replyCountDescription,
      @NonNull ImageView threadRightArrow, @NonNull View threadSplitLine,
      @NonNull TextView threadunreadbadge, @NonNull ImageView transcribeIcon,
      @NonNull FrameLayout transcribeParent, @NonNull ComposeView transcriptshimmer,
      @NonNull FontTextView tvAttachmentTitle, @NonNull LinearLayout unreadparent) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.audioBorder = audioBorder;
    this.audioComment = audioComment;
    this.audioSeekbar = audioSeekbar;
    this.audioparent = audioparent;
    this.buttonLineSeparator = buttonLineSeparator;
    this.buttonsView = buttonsView;
    this.cardParentLayout = cardParentLayout;
    this.closeThreadSeparator = closeThreadSeparator;
    this.commentParent = commentParent;
    this.curvedCardView = curvedCardView;
    this.downloadButton = downloadButton;
    this.durationText = durationText;
    this.fileProgressView = fileProgressView;
    this.flexboxButtons = flexboxButtons;
    this.ftvTranscibedText = ftvTranscibedText;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
    this.openThreadLayout = openThreadLayout;
    this.playBackAdjustor = playBackAdjustor;
    this.playPauseButton = playPauseButton;
    this.replyCloseThreadIcon = replyCloseThreadIcon;
    this.replyClosedThreadText = replyClosedThreadText;
    this.replyCountDescription = replyCountDescription;
    this.threadRightArrow = threadRightArrow;
    this.threadSplitLine = threadSplitLine;
    this.threadunreadbadge = threadunreadbadge;
    this.transcribeIcon = transcribeIcon;
    this.transcribeParent = transcribeParent;
    this.transcriptshimmer = transcriptshimmer;
    this.tvAttachmentTitle = tvAttachmentTitle;
    this.unreadparent = unreadparent;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent from which to build layout params for the root, and
   * nothing is attached; the caller adds getRoot() to a container later.
   */
  @NonNull
  public static MsgtypeAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that parent, but attach is
    // always false. With attach true, LayoutInflater.inflate returns the parent instead of the new
    // root, and bind would then run against the wrong view.
    View root = inflater.inflate(R.layout.msgtype_audio, parent, false);
    // Attaching is done here by hand, so attachToParent true with a null parent throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the view has been added, so if a required child is missing the root stays
    // attached to the parent and the exception still propagates.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree, for example a reused list-item view, and checks the required
   * children one by one; it returns a complete binding or throws, never a partial one.
   */
  @NonNull
  public static MsgtypeAudioBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Any break leaves this block early and skips the return, so the only code after the block is
    // the error path; a normal run exits through the return at its end.
    missingId: {
      id = R.id.actionButton;
      // findChildViewById searches the root's descendants for the id and returns null if none
      // matches. The result is cast to the declared field type, so a view with the right id but
      // the wrong class fails with a ClassCastException instead of a null.
      ConstraintLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.audio_border;
      View audioBorder = ViewBindings.findChildViewById(rootView, id);
      if (audioBorder == null) {
        break missingId;
      }

      id = R.id.audio_comment;
      FontTextView audioComment = ViewBindings.findChildViewById(rootView, id);
      if (audioComment == null) {
        break missingId;
      }

      // Example: if the three earlier lookups succeed but the layout has no audio_seekbar, this
      // lookup returns null and the break leaves id set to R.id.audio_seekbar, which the error
      // message then reports.
      id = R.id.audio_seekbar;
      WaveformView audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.audioparent;
      RelativeLayout audioparent = ViewBindings.findChildViewById(rootView, id);
      if (audioparent == null) {
        break missingId;
      }

      id = R.id.button_line_separator;
      View buttonLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonLineSeparator == null) {
        break missingId;
      }

      id = R.id.buttons_view;
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.card_parent_layout;
      LinearLayout cardParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardParentLayout == null) {
        break missingId;
      }

      id = R.id.close_thread_separator;
      View closeThreadSeparator = ViewBindings.findChildViewById(rootView, id);
      if (closeThreadSeparator == null) {
        break missingId;
      }

      id = R.id.comment_parent;
      MyFlexBoxLayout commentParent = ViewBindings.findChildViewById(rootView, id);
      if (commentParent == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.durationText;
      FontTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.fileProgressView;
      CircularProgressView fileProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fileProgressView == null) {
        break missingId;
      }

      id = R.id.flexbox_buttons;
      FlexboxLayout flexboxButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexboxButtons == null) {
        break missingId;
      }

      id = R.id.ftv_transcibed_text;
      FontTextView ftvTranscibedText = ViewBindings.findChildViewById(rootView, id);
      if (ftvTranscibedText == null) {
        break missingId;
      }

      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_extra_parent;
      LinearLayout msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }

      // The included layout is found as a plain View first, so a missing include is reported under
      // its own id before the nested binding is built.
      id = R.id.msg_time_read_status_parent;
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // The nested binding does its own lookups inside the included subtree; its lookups run
      // before the remaining ids here are checked.
      MsgTimeReadStatusParentAudioBinding binding_msgTimeReadStatusParent = MsgTimeReadStatusParentAudioBinding.bind(msgTimeReadStatusParent);

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      id = R.id.open_thread_layout;
      ConstraintLayout openThreadLayout = ViewBindings.findChildViewById(rootView, id);
      if (openThreadLayout == null) {
        break missingId;
      }

      id = R.id.playBackAdjustor;
      FontTextView playBackAdjustor = ViewBindings.findChildViewById(rootView, id);
      if (playBackAdjustor == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.reply_close_thread_icon;
      AppCompatImageView replyCloseThreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyCloseThreadIcon == null) {
        break missingId;
      }

      id = R.id.reply_closed_thread_text;
      FontTextView replyClosedThreadText = ViewBindings.findChildViewById(rootView, id);
      if (replyClosedThreadText == null) {
        break missingId;
      }

      id = R.id.replyCountDescription;
      FontTextView replyCountDescription = ViewBindings.findChildViewById(rootView, id);
      if (replyCountDescription == null) {
        break missingId;
      }

      id = R.id.thread_right_arrow;
      ImageView threadRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (threadRightArrow == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.threadunreadbadge;
      TextView threadunreadbadge = ViewBindings.findChildViewById(rootView, id);
      if (threadunreadbadge == null) {
        break missingId;
      }

      id = R.id.transcribe_icon;
      ImageView transcribeIcon = ViewBindings.findChildViewById(rootView, id);
      if (transcribeIcon == null) {
        break missingId;
      }

      id = R.id.transcribe_parent;
      FrameLayout transcribeParent = ViewBindings.findChildViewById(rootView, id);
      if (transcribeParent == null) {
        break missingId;
      }

      id = R.id.transcriptshimmer;
      ComposeView transcriptshimmer = ViewBindings.findChildViewById(rootView, id);
      if (transcriptshimmer == null) {
        break missingId;
      }

      id = R.id.tv_attachment_title;
      FontTextView tvAttachmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentTitle == null) {
        break missingId;
      }

      id = R.id.unreadparent;
      LinearLayout unreadparent = ViewBindings.findChildViewById(rootView, id);
      if (unreadparent == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind is given a root that is not a LinearLayout,
      // even when every child id was found.
      return new MsgtypeAudioBinding((LinearLayout) rootView, actionButton, audioBorder,
          audioComment, audioSeekbar, audioparent, buttonLineSeparator, buttonsView,
          cardParentLayout, closeThreadSeparator, commentParent, curvedCardView, downloadButton,
          durationText, fileProgressView, flexboxButtons, ftvTranscibedText, msgReadStatusicon,
          msgTimeReadStatusExtraParent, binding_msgTimeReadStatusParent, msgTimeTextview,
          openThreadLayout, playBackAdjustor, playPauseButton, replyCloseThreadIcon,
          replyClosedThreadText, replyCountDescription, threadRightArrow, threadSplitLine,
          threadunreadbadge, transcribeIcon, transcribeParent, transcriptshimmer, tvAttachmentTitle,
          unreadparent);
    }
    // Reached only through a break; id still holds the failing lookup's id, and getResourceName
    // turns it into a readable name of the form package:id/audio_seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; fixing it and running again may reveal the next one
    // in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
