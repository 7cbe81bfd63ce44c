/*
 * Binds the audio-message confirmation dialog: a CardView holding four text views for the title
 * and the cancel, schedule and send-now choices. The inflate overloads build the tree and hand it
 * to bind. bind requires all four ids to be present before it constructs the binding, and getRoot
 * returns the card itself.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogAudioMessageConfirmationBinding implements ViewBinding {
  /**
   * Typed as CardView, unlike the LinearLayout roots of the other dialogs here, so bind casts the
   * root to CardView and getRoot returns that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FontTextView audioConfirmationCancel;

  @NonNull
  public final FontTextView audioConfirmationSchedule;

  @NonNull
  public final FontTextView audioConfirmationSendNow;

  @NonNull
  public final FontTextView audioConfirmationTitle;

  /**
   * The four children arrive already checked by bind, so every field is non-null from construction
   * on.
   */
  private DialogAudioMessageConfirmationBinding(@NonNull CardView rootView,
      @NonNull FontTextView audioConfirmationCancel,
      @NonNull FontTextView audioConfirmationSchedule,
      @NonNull FontTextView audioConfirmationSendNow,
      @NonNull FontTextView audioConfirmationTitle) {
    this.rootView = rootView;
    this.audioConfirmationCancel = audioConfirmationCancel;
    this.audioConfirmationSchedule = audioConfirmationSchedule;
    this.audioConfirmationSendNow = audioConfirmationSendNow;
    this.audioConfirmationTitle = audioConfirmationTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioMessageConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioMessageConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout params and never attaches. Attaching is the
    // manual step below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_audio_message_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioMessageConfirmationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // Checks run cancel, schedule, send now, then title. A layout lacking both schedule and title
    // therefore reports schedule.
    missingId: {
      id = R.id.audio_confirmation_cancel;
      FontTextView audioConfirmationCancel = ViewBindings.findChildViewById(rootView, id);
      if (audioConfirmationCancel == null) {
        break missingId;
      }

      id = R.id.audio_confirmation_schedule;
      FontTextView audioConfirmationSchedule = ViewBindings.findChildViewById(rootView, id);
      if (audioConfirmationSchedule == null) {
        break missingId;
      }

      id = R.id.audio_confirmation_send_now;
      FontTextView audioConfirmationSendNow = ViewBindings.findChildViewById(rootView, id);
      if (audioConfirmationSendNow == null) {
        break missingId;
      }

      id = R.id.audio_confirmation_title;
      FontTextView audioConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioConfirmationTitle == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException even though every child
      // was found.
      return new DialogAudioMessageConfirmationBinding((CardView) rootView,
          audioConfirmationCancel, audioConfirmationSchedule, audioConfirmationSendNow,
          audioConfirmationTitle);
    }
    // id still holds the failing lookup's id, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
