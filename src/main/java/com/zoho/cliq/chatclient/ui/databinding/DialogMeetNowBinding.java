/*
 * Wraps the views of the dialog_meet_now layout in final fields, so callers reach two text views,
 * two ConstraintLayout rows and their two icons without searching the tree again. Either inflate
 * overload builds the tree and hands its root to bind. bind finds each child by id in a fixed
 * order, then either builds the holder or throws with the name of the first id it could not find.
 * The only constructor call sits in bind, after every lookup succeeded, so each public field is
 * non-null.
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

/**
 * Immutable holder: all seven references are set once in the private constructor, and the holder
 * stays tied to the tree passed to bind.
 */
public final class DialogMeetNowBinding implements ViewBinding {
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

  private DialogMeetNowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupcallBroadcastText, @NonNull TextView groupcallMeetingsText,
      @NonNull ConstraintLayout zohocallsAudioMeeting, @NonNull ImageView zohocallsAudioMeetingIcon,
      @NonNull ConstraintLayout zohocallsVideoMeeting,
      @NonNull ImageView zohocallsVideoMeetingIcon) {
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
  public static DialogMeetNowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's layout_ attributes, and the container the
    // caller later adds getRoot() to decides its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; parent is still given so the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.dialog_meet_now, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetNowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.groupcall_broadcast_text;
      // findChildViewById searches below rootView, and the generic result is cast on assignment,
      // so a view with this id of another type throws ClassCastException instead of breaking out.
      TextView groupcallBroadcastText = ViewBindings.findChildViewById(rootView, id);
      if (groupcallBroadcastText == null) {
        break missingId;
      }

      id = R.id.groupcall_meetings_text;
      TextView groupcallMeetingsText = ViewBindings.findChildViewById(rootView, id);
      if (groupcallMeetingsText == null) {
        break missingId;
      }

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

      // Reached only when all six lookups succeeded; the root cast comes last, so a
      // non-ConstraintLayout root fails only after every child was found.
      return new DialogMeetNowBinding((ConstraintLayout) rootView, groupcallBroadcastText,
          groupcallMeetingsText, zohocallsAudioMeeting, zohocallsAudioMeetingIcon,
          zohocallsVideoMeeting, zohocallsVideoMeetingIcon);
    }
    // id still holds the value set just before the failed check; e.g. if the broadcast text exists
    // but the meetings text does not, it is R.id.groupcall_meetings_text, and getResourceName
    // turns it into the package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
