/*
 * Holds typed references to the views of the group-call dialog layout. These are three
 * ConstraintLayout rows named for audio call, video call and starting a meeting, plus their icons
 * and labels. Callers either inflate the layout through one of the inflate methods or pass an
 * already inflated tree to bind. Both paths end in bind, which looks up all nine children by ID
 * and builds an instance only when every one is present. The fields are final and set once, so a
 * binding keeps pointing at the views it was built from even if the tree later changes.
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

public final class DialogGroupcallBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout groupcallAudioCall;

  @NonNull
  public final ImageView groupcallAudioCallIcon;

  @NonNull
  public final TextView groupcallAudioCallText;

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
   * Private, so every instance comes through bind, which has already checked that each argument
   * was found before it is stored.
   */
  private DialogGroupcallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupcallAudioCall, @NonNull ImageView groupcallAudioCallIcon,
      @NonNull TextView groupcallAudioCallText, @NonNull ImageView groupcallMeetingsIcon,
      @NonNull TextView groupcallMeetingsText, @NonNull ConstraintLayout groupcallVideoCall,
      @NonNull ImageView groupcallVideoCallIcon, @NonNull TextView groupcallVideoCallText,
      @NonNull ConstraintLayout zohocallsStartMeeting) {
    this.rootView = rootView;
    this.groupcallAudioCall = groupcallAudioCall;
    this.groupcallAudioCallIcon = groupcallAudioCallIcon;
    this.groupcallAudioCallText = groupcallAudioCallText;
    this.groupcallMeetingsIcon = groupcallMeetingsIcon;
    this.groupcallMeetingsText = groupcallMeetingsText;
    this.groupcallVideoCall = groupcallVideoCall;
    this.groupcallVideoCallIcon = groupcallVideoCallIcon;
    this.groupcallVideoCallText = groupcallVideoCallText;
    this.zohocallsStartMeeting = zohocallsStartMeeting;
  }

  /**
   * Returns the same root object that bind received. All public fields are descendants of it, so
   * this is the view to show or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_ attributes get no container to turn them into
   * layout params, and the view is left detached for the caller to place.
   */
  @NonNull
  public static DialogGroupcallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the parent only supplies layout params. Attaching is done
    // by the explicit addView below, which keeps the returned root equal to the inflated layout;
    // inflating with attach set to true would hand back the parent instead.
    View root = inflater.inflate(R.layout.dialog_groupcall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupcallBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, with id
    // still holding the ID that failed. Reaching the return means all nine lookups succeeded.
    missingId: {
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

      id = R.id.zohocalls_start_meeting;
      ConstraintLayout zohocallsStartMeeting = ViewBindings.findChildViewById(rootView, id);
      if (zohocallsStartMeeting == null) {
        break missingId;
      }

      // The root is passed as the binding root but is never searched for, since findChildViewById
      // looks only below the view it is given.
      return new DialogGroupcallBinding((ConstraintLayout) rootView, groupcallAudioCall,
          groupcallAudioCallIcon, groupcallAudioCallText, groupcallMeetingsIcon,
          groupcallMeetingsText, groupcallVideoCall, groupcallVideoCallIcon, groupcallVideoCallText,
          zohocallsStartMeeting);
    }
    // getResourceName turns the numeric ID into its full name. If the video call row is absent,
    // for example, this gives a name of the form package:id/groupcall_video_call. Because the
    // lookups run in a fixed order, only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
