/*
 * Binds the record send head layout, rooted at a FrameLayout, to typed references for its seek
 * bar, waveform view, text and image controls and their containers. The inflate overloads create
 * the layout and pass its root to bind. bind checks nine child views by id in order, and takes the
 * root itself as chatbottomRecordSendHead. The private constructor is reached only when every
 * lookup succeeds. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.WaveformView;

public final class ChatbottomRecordSendHeadBinding implements ViewBinding {
  /**
   * The same object as chatbottomRecordSendHead; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeekBar audioSeekbarPlay;

  /**
   * Refers to the root view, obtained by casting rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout chatbottomRecordSendHead;

  @NonNull
  public final ImageView chatrecordSend;

  @NonNull
  public final RelativeLayout chatrecordSendParent;

  @NonNull
  public final RelativeLayout recordPlay;

  @NonNull
  public final RelativeLayout recorddeletefinal;

  @NonNull
  public final ImageView recorddeletefinalicon;

  @NonNull
  public final FontTextView recordedtext;

  @NonNull
  public final ImageView recordplayicon;

  /**
   * Typed as WaveformView; if the view with this id has another type, the assignment in bind
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final WaveformView waveFormSeekbar;

  /**
   * Private; bind supplies the root both as rootView and as chatbottomRecordSendHead.
   */
  private ChatbottomRecordSendHeadBinding(@NonNull FrameLayout rootView,
      @NonNull SeekBar audioSeekbarPlay, @NonNull FrameLayout chatbottomRecordSendHead,
      @NonNull ImageView chatrecordSend, @NonNull RelativeLayout chatrecordSendParent,
      @NonNull RelativeLayout recordPlay, @NonNull RelativeLayout recorddeletefinal,
      @NonNull ImageView recorddeletefinalicon, @NonNull FontTextView recordedtext,
      @NonNull ImageView recordplayicon, @NonNull WaveformView waveFormSeekbar) {
    this.rootView = rootView;
    this.audioSeekbarPlay = audioSeekbarPlay;
    this.chatbottomRecordSendHead = chatbottomRecordSendHead;
    this.chatrecordSend = chatrecordSend;
    this.chatrecordSendParent = chatrecordSendParent;
    this.recordPlay = recordPlay;
    this.recorddeletefinal = recorddeletefinal;
    this.recorddeletefinalicon = recorddeletefinalicon;
    this.recordedtext = recordedtext;
    this.recordplayicon = recordplayicon;
    this.waveFormSeekbar = waveFormSeekbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatbottomRecordSendHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatbottomRecordSendHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment, when asked for, happens through
    // addView below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.chatbottom_record_send_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatbottomRecordSendHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null result breaks out with id naming that view, and the remaining lookups are
    // skipped. For example, if record_play is absent after the seek bar and both send views are
    // found, id equals R.id.record_play and the message ends with that resource name.
    missingId: {
      id = R.id.audio_seekbar_play;
      SeekBar audioSeekbarPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbarPlay == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is cast directly. This
      // cast runs only after audio_seekbar_play has been found, and a root that is not a
      // FrameLayout throws ClassCastException.
      FrameLayout chatbottomRecordSendHead = (FrameLayout) rootView;

      id = R.id.chatrecord_send;
      ImageView chatrecordSend = ViewBindings.findChildViewById(rootView, id);
      if (chatrecordSend == null) {
        break missingId;
      }

      id = R.id.chatrecord_send_parent;
      RelativeLayout chatrecordSendParent = ViewBindings.findChildViewById(rootView, id);
      if (chatrecordSendParent == null) {
        break missingId;
      }

      id = R.id.record_play;
      RelativeLayout recordPlay = ViewBindings.findChildViewById(rootView, id);
      if (recordPlay == null) {
        break missingId;
      }

      id = R.id.recorddeletefinal;
      RelativeLayout recorddeletefinal = ViewBindings.findChildViewById(rootView, id);
      if (recorddeletefinal == null) {
        break missingId;
      }

      id = R.id.recorddeletefinalicon;
      ImageView recorddeletefinalicon = ViewBindings.findChildViewById(rootView, id);
      if (recorddeletefinalicon == null) {
        break missingId;
      }

      id = R.id.recordedtext;
      FontTextView recordedtext = ViewBindings.findChildViewById(rootView, id);
      if (recordedtext == null) {
        break missingId;
      }

      id = R.id.recordplayicon;
      ImageView recordplayicon = ViewBindings.findChildViewById(rootView, id);
      if (recordplayicon == null) {
        break missingId;
      }

      id = R.id.wave_form_seekbar;
      WaveformView waveFormSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (waveFormSeekbar == null) {
        break missingId;
      }

      return new ChatbottomRecordSendHeadBinding((FrameLayout) rootView, audioSeekbarPlay,
          chatbottomRecordSendHead, chatrecordSend, chatrecordSendParent, recordPlay,
          recorddeletefinal, recorddeletefinalicon, recordedtext, recordplayicon, waveFormSeekbar);
    }
    // Reachable only through a break, each of which follows an assignment to id, so id is always
    // set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
