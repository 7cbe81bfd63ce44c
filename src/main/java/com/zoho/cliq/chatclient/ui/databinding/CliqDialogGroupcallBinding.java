/*
 * Binds the twelve required child views of the cliq_dialog_groupcall layout to public final
 * fields: four ConstraintLayouts, four ImageViews and four TextViews, below a ConstraintLayout
 * root. inflate creates the view tree and delegates to bind. bind resolves every id in a fixed
 * order and either returns a complete instance or throws, naming the first id it could not find.
 * Once an instance exists, every field is non-null and refers to a view inside the tree returned
 * by getRoot.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqDialogGroupcallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout groupcallAudioCall;

  @NonNull
  public final ImageView groupcallAudioCallIcon;

  @NonNull
  public final TextView groupcallAudioCallText;

  @NonNull
  public final ConstraintLayout groupcallBroadcast;

  @NonNull
  public final ImageView groupcallBroadcastIcon;

  @NonNull
  public final TextView groupcallBroadcastText;

  @NonNull
  public final ImageView groupcallMeetingsIcon;

  @NonNull
  public final TextView groupcallMeetingsText;

  @NonNull
  public final ConstraintLayout groupcallVideoCall;

  @NonNull
  public final ImageView groupcallVideoCallIcon;

  @NonNull
  public final TextView groupcallVideoCallText;

  @NonNull
  public final ConstraintLayout zohocallsStartMeeting;

  /**
   * Private and reached only from bind, so an instance is never built with a missing view.
   */
  private CliqDialogGroupcallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupcallAudioCall, @NonNull ImageView groupcallAudioCallIcon,
      @NonNull TextView groupcallAudioCallText, @NonNull ConstraintLayout groupcallBroadcast,
      @NonNull ImageView groupcallBroadcastIcon, @NonNull TextView groupcallBroadcastText,
      @NonNull ImageView groupcallMeetingsIcon, @NonNull TextView groupcallMeetingsText,
      @NonNull ConstraintLayout groupcallVideoCall, @NonNull ImageView groupcallVideoCallIcon,
      @NonNull TextView groupcallVideoCallText,
      @NonNull ConstraintLayout zohocallsStartMeeting) {
    this.rootView = rootView;
    this.groupcallAudioCall = groupcallAudioCall;
    this.groupcallAudioCallIcon = groupcallAudioCallIcon;
    this.groupcallAudioCallText = groupcallAudioCallText;
    this.groupcallBroadcast = groupcallBroadcast;
    this.groupcallBroadcastIcon = groupcallBroadcastIcon;
    this.groupcallBroadcastText = groupcallBroadcastText;
    this.groupcallMeetingsIcon = groupcallMeetingsIcon;
    this.groupcallMeetingsText = groupcallMeetingsText;
    this.groupcallVideoCall = groupcallVideoCall;
    this.groupcallVideoCallIcon = groupcallVideoCallIcon;
    this.groupcallVideoCallText = groupcallVideoCallText;
    this.zohocallsStartMeeting = zohocallsStartMeeting;
  }

  /**
   * Returns the root held since bind, with no lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root's layout_* attributes are not applied to any
   * container.
   */
  @NonNull
  public static CliqDialogGroupcallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so root is the inflated ConstraintLayout and not the
   * parent, then attaches it manually if asked. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CliqDialogGroupcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_dialog_groupcall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogGroupcallBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so it still holds the failing id when control breaks
    // out of the block below.
    int id;
    // Any null lookup breaks out of this block, and the block ends in a return, so the exception
    // code after it is reached only on failure.
    missingId: {
      // Ids are checked in alphabetical order of their names. A layout missing both
      // groupcall_broadcast_text and groupcall_video_call is reported as missing
      // groupcall_broadcast_text, because the check stops there.
      id = R.id.groupcall_audio_call;
      ConstraintLayout groupcallAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (groupcallAudioCall == null) {
        break missingId;
      }

      id = R.id.groupcall_audio_call_icon;
      ImageView groupcallAudioCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupcallAudioCallIcon == null) {
        break missingId;
      }

      id = R.id.groupcall_audio_call_text;
      TextView groupcallAudioCallText = ViewBindings.findChildViewById(rootView, id);
      if (groupcallAudioCallText == null) {
        break missingId;
      }

      id = R.id.groupcall_broadcast;
      ConstraintLayout groupcallBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (groupcallBroadcast == null) {
        break missingId;
      }

      id = R.id.groupcall_broadcast_icon;
      ImageView groupcallBroadcastIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupcallBroadcastIcon == null) {
        break missingId;
      }

      id = R.id.groupcall_broadcast_text;
      TextView groupcallBroadcastText = ViewBindings.findChildViewById(rootView, id);
      if (groupcallBroadcastText == null) {
        break missingId;
      }

      id = R.id.groupcall_meetings_icon;
      ImageView groupcallMeetingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupcallMeetingsIcon == null) {
        break missingId;
      }

      id = R.id.groupcall_meetings_text;
      TextView groupcallMeetingsText = ViewBindings.findChildViewById(rootView, id);
      if (groupcallMeetingsText == null) {
        break missingId;
      }

      id = R.id.groupcall_video_call;
      ConstraintLayout groupcallVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (groupcallVideoCall == null) {
        break missingId;
      }

      id = R.id.groupcall_video_call_icon;
      ImageView groupcallVideoCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupcallVideoCallIcon == null) {
        break missingId;
      }

      id = R.id.groupcall_video_call_text;
      TextView groupcallVideoCallText = ViewBindings.findChildViewById(rootView, id);
      if (groupcallVideoCallText == null) {
        break missingId;
      }

      // The twelfth and last lookup; if it fails, id holds this value and the message names it.
      id = R.id.zohocalls_start_meeting;
      ConstraintLayout zohocallsStartMeeting = ViewBindings.findChildViewById(rootView, id);
      if (zohocallsStartMeeting == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-id exception.
      return new CliqDialogGroupcallBinding((ConstraintLayout) rootView, groupcallAudioCall,
          groupcallAudioCallIcon, groupcallAudioCallText, groupcallBroadcast,
          groupcallBroadcastIcon, groupcallBroadcastText, groupcallMeetingsIcon,
          groupcallMeetingsText, groupcallVideoCall, groupcallVideoCallIcon,
          groupcallVideoCallText, zohocallsStartMeeting);
    }
    // Converts the failing id into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view as a NullPointerException whose message ends with that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
