/*
 * Binds the meet-now dialog layout, whose root is a ConstraintLayout, to typed references for two
 * text labels and for the audio and video meeting rows with their icons. The inflate overloads
 * inflate the layout and pass the root to bind. bind requires each of the six children to be
 * present and checks them in a fixed order. It throws a NullPointerException naming the first one
 * it cannot find, and otherwise returns the filled holder.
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

public final class CliqDialogMeetNowBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the child fields, it is not looked up but cast from the view
   * handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupcallBroadcastText;

  @NonNull
  public final TextView groupcallMeetingsText;

  @NonNull
  public final ConstraintLayout zohocallsAudioMeeting;

  @NonNull
  public final ImageView zohocallsAudioMeetingIcon;

  @NonNull
  public final ConstraintLayout zohocallsVideoMeeting;

  @NonNull
  public final ImageView zohocallsVideoMeetingIcon;

  private CliqDialogMeetNowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupcallBroadcastText, @NonNull TextView groupcallMeetingsText,
      @NonNull ConstraintLayout zohocallsAudioMeeting, @NonNull ImageView zohocallsAudioMeetingIcon,
      @NonNull ConstraintLayout zohocallsVideoMeeting, @NonNull ImageView zohocallsVideoMeetingIcon) {
    this.rootView = rootView;
    this.groupcallBroadcastText = groupcallBroadcastText;
    this.groupcallMeetingsText = groupcallMeetingsText;
    this.zohocallsAudioMeeting = zohocallsAudioMeeting;
    this.zohocallsAudioMeetingIcon = zohocallsAudioMeetingIcon;
    this.zohocallsVideoMeeting = zohocallsVideoMeeting;
    this.zohocallsVideoMeetingIcon = zohocallsVideoMeetingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogMeetNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, leaving the root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqDialogMeetNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes layout params. When attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.cliq_dialog_meet_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogMeetNowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view that was
      // missing.
      id = R.id.groupcall_broadcast_text;
      TextView groupcallBroadcastText = ViewBindings.findChildViewById(rootView, id);
      if (groupcallBroadcastText == null) {
        break missingId;
      }

      id = R.id.groupcall_meetings_text;
      TextView groupcallMeetingsText = ViewBindings.findChildViewById(rootView, id);
      if (groupcallMeetingsText == null) {
        break missingId;
      }

      // Each meeting row and its icon are looked up separately, and both are required. A layout
      // with the row but no icon still fails, reporting the icon's id.
      id = R.id.zohocalls_audio_meeting;
      ConstraintLayout zohocallsAudioMeeting = ViewBindings.findChildViewById(rootView, id);
      if (zohocallsAudioMeeting == null) {
        break missingId;
      }

      id = R.id.zohocalls_audio_meeting_icon;
      ImageView zohocallsAudioMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (zohocallsAudioMeetingIcon == null) {
        break missingId;
      }

      id = R.id.zohocalls_video_meeting;
      ConstraintLayout zohocallsVideoMeeting = ViewBindings.findChildViewById(rootView, id);
      if (zohocallsVideoMeeting == null) {
        break missingId;
      }

      id = R.id.zohocalls_video_meeting_icon;
      ImageView zohocallsVideoMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (zohocallsVideoMeetingIcon == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass. A root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than with the missing-view message.
      return new CliqDialogMeetNowBinding((ConstraintLayout) rootView, groupcallBroadcastText,
          groupcallMeetingsText, zohocallsAudioMeeting, zohocallsAudioMeetingIcon,
          zohocallsVideoMeeting, zohocallsVideoMeetingIcon);
    }
    // Only reached through a break. The id left from the failed lookup is turned into its resource
    // name (for example, one ending in id/groupcall_meetings_text) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
