/*
 * Holds typed references to the views of the cliq_msgtype_audio layout that drive an audio
 * message: playback controls, seek bar, duration, download and progress views, comment area,
 * thread and unread indicators, and the time/read-status row. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id in a fixed order and hands
 * all of them to the private constructor, so bind is the only path in this class that creates an
 * instance. The time/read-status row is wrapped in its own nested binding rather than kept as a
 * plain view.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout;

public final class CliqMsgtypeAudioBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot; bind casts the view it receives to
   * LinearLayout, so a layout with another root type fails with ClassCastException.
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
  public final AppCompatSeekBar audioSeekbar;

  @NonNull
  public final RelativeLayout audioparent;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final LinearLayout cardParentLayout;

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
  public final ImageView msgReadStatusicon;

  @NonNull
  public final LinearLayout msgTimeReadStatusExtraParent;

  /**
   * Nested binding for the time and read-status row: bind finds that row as a plain View and
   * passes it to CliqMsgTimeReadStatusParentAudioBinding.bind, so the row's inner views are
   * reached through this object rather than through fields here.
   */
  @NonNull
  public final CliqMsgTimeReadStatusParentAudioBinding msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final ConstraintLayout openThreadLayout;

  @NonNull
  public final FontTextView playBackAdjustor;

  @NonNull
  public final FrameLayout playBackAdjustorParent;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final FontTextView replyCountDescription;

  @NonNull
  public final ImageView threadRightArrow;

  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final TextView threadunreadbadge;

  @NonNull
  public final LinearLayout unreadparent;

  /**
   * Called only from bind, after every lookup has returned a view, so each public field is
   * non-null for the life of the binding; the arguments are stored as given with no further
   * checks.
   */
  private CliqMsgtypeAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionButton, @NonNull View audioBorder,
      @NonNull FontTextView audioComment, @NonNull AppCompatSeekBar audioSeekbar,
      @NonNull RelativeLayout audioparent, @NonNull RecyclerView buttonsView,
      @NonNull LinearLayout cardParentLayout, @NonNull MyFlexBoxLayout commentParent,
      @NonNull CardView curvedCardView, @NonNull ImageView downloadButton,
      @NonNull FontTextView durationText, @NonNull CircularProgressView fileProgressView,
      @NonNull ImageView msgReadStatusicon, @NonNull LinearLayout msgTimeReadStatusExtraParent,
      @NonNull CliqMsgTimeReadStatusParentAudioBinding msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview, @NonNull ConstraintLayout openThreadLayout,
      @NonNull FontTextView playBackAdjustor, @NonNull FrameLayout playBackAdjustorParent,
      @NonNull ImageView playPauseButton, @NonNull FontTextView replyCountDescription,
      @NonNull ImageView threadRightArrow, @NonNull View threadSplitLine,
      @NonNull TextView threadunreadbadge, @NonNull LinearLayout unreadparent) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.audioBorder = audioBorder;
    this.audioComment = audioComment;
    this.audioSeekbar = audioSeekbar;
    this.audioparent = audioparent;
    this.buttonsView = buttonsView;
    this.cardParentLayout = cardParentLayout;
    this.commentParent = commentParent;
    this.curvedCardView = curvedCardView;
    this.downloadButton = downloadButton;
    this.durationText = durationText;
    this.fileProgressView = fileProgressView;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
    this.openThreadLayout = openThreadLayout;
    this.playBackAdjustor = playBackAdjustor;
    this.playBackAdjustorParent = playBackAdjustorParent;
    this.playPauseButton = playPauseButton;
    this.replyCountDescription = replyCountDescription;
    this.threadRightArrow = threadRightArrow;
    this.threadSplitLine = threadSplitLine;
    this.threadunreadbadge = threadunreadbadge;
    this.unreadparent = unreadparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMsgtypeAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; this is the same as
    // inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only as the source of layout params, because the inflater is always told not to
   * attach; the root is added with addView only when attachToParent is true, and passing true with
   * a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static CliqMsgtypeAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_msgtype_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required id is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Resolves each required child in the order below, keeping in id the id currently being looked
   * up. When a lookup returns null, the labeled block is left with that id still set, and the code
   * after the block turns it into a resource name. Only the first missing view is reported: if
   * actionButton is found but audio_border is not, the message names audio_border and the later
   * ids are never checked.
   */
  @NonNull
  public static CliqMsgtypeAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      // findChildViewById searches the descendants of rootView, and the assignment casts the
      // result to the declared type, so a view with this id but another class fails with
      // ClassCastException instead of the missing-id exception.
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

      id = R.id.audio_seekbar;
      AppCompatSeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.audioparent;
      RelativeLayout audioparent = ViewBindings.findChildViewById(rootView, id);
      if (audioparent == null) {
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

      id = R.id.msg_time_read_status_parent;
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // This call is reached only once the row view exists; the row's own children are resolved by
      // the nested class, not by the checks in this method.
      CliqMsgTimeReadStatusParentAudioBinding binding_msgTimeReadStatusParent = CliqMsgTimeReadStatusParentAudioBinding.bind(msgTimeReadStatusParent);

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

      id = R.id.playBackAdjustorParent;
      FrameLayout playBackAdjustorParent = ViewBindings.findChildViewById(rootView, id);
      if (playBackAdjustorParent == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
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

      id = R.id.unreadparent;
      LinearLayout unreadparent = ViewBindings.findChildViewById(rootView, id);
      if (unreadparent == null) {
        break missingId;
      }

      // Reached only if all 25 lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new CliqMsgtypeAudioBinding((LinearLayout) rootView, actionButton, audioBorder,
          audioComment, audioSeekbar, audioparent, buttonsView, cardParentLayout, commentParent,
          curvedCardView, downloadButton, durationText, fileProgressView, msgReadStatusicon,
          msgTimeReadStatusExtraParent, binding_msgTimeReadStatusParent, msgTimeTextview,
          openThreadLayout, playBackAdjustor, playBackAdjustorParent, playPauseButton,
          replyCountDescription, threadRightArrow, threadSplitLine, threadunreadbadge, unreadparent);
    }
    // Converts the failing id to its full resource name, in package:type/entry form, so the
    // message identifies the view; the exception type is NullPointerException even though nothing
    // null is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
