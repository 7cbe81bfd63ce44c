/*
 * Holds typed references to the views of the callview layout, so callers reach each view through a
 * field instead of repeated lookups. inflate builds the tree from R.layout.callview and passes its
 * root to bind. bind searches beneath that root for each view by ID and builds the binding through
 * the private constructor. Three lookups are optional and may leave their field null. Every other
 * looked-up view must exist, or bind throws a NullPointerException naming the first ID it could
 * not find. The root itself is cast to ConstraintLayout and stored twice, as rootView and as
 * callView.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the one
 * view tree it was built from; a new tree needs a new inflate or bind call.
 */
public final class CallviewBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; typed as ConstraintLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton audioCallButton;

  @NonNull
  public final LinearLayout audioCallParent;

  @NonNull
  public final View audioCallWeight;

  @NonNull
  public final ImageButton botChatButton;

  @NonNull
  public final TextView botChatText;

  /**
   * Null when bind finds no view with ID bot_chat_weight beneath the root, so callers must check
   * it before use.
   */
  @Nullable
  public final View botChatWeight;

  @NonNull
  public final ImageButton botInfoButton;

  @NonNull
  public final TextView botInfoText;

  @NonNull
  public final ImageButton botPlay;

  /**
   * May be null like botChatWeight; its presence is not tied to botPlay, which bind requires.
   */
  @Nullable
  public final LinearLayout botPlayParent;

  @NonNull
  public final TextView botPlayText;

  @NonNull
  public final View btnMeetAgainWeight;

  @NonNull
  public final View btnMeetChatWeight;

  @NonNull
  public final ImageButton callAudio;

  @NonNull
  public final ImageView callBotIcon;

  @NonNull
  public final TextView callCount;

  @NonNull
  public final ImageButton callInfoButton;

  @NonNull
  public final ImageView callStatus;

  @NonNull
  public final TextView callTime;

  /**
   * The same object as rootView: bind assigns the cast root here rather than searching for it, so
   * changes made through callView also change the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout callView;

  @NonNull
  public final ImageButton chatIcon;

  @NonNull
  public final LinearLayout expand;

  @NonNull
  public final LinearLayout expandedMeeting;

  @NonNull
  public final ImageButton meetAgain;

  @NonNull
  public final TextView meetAgainText;

  @NonNull
  public final ImageButton meetChatButton;

  @NonNull
  public final TextView meetChatText;

  @NonNull
  public final ImageButton meetInfoButton;

  @NonNull
  public final TextView meetInfoText;

  @NonNull
  public final ImageButton meetMemberButton;

  @NonNull
  public final TextView meetMemberText;

  @NonNull
  public final ImageView profileImg;

  @NonNull
  public final TextView profileName;

  /**
   * Null when bind finds no view with ID start_place_holder, so callers must check it before use.
   */
  @Nullable
  public final View startPlaceHolder;

  @NonNull
  public final TextView textAudio;

  @NonNull
  public final TextView textChat;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textVideo;

  @NonNull
  public final ImageButton videoCallButton;

  @NonNull
  public final LinearLayout videoCallParent;

  @NonNull
  public final View videoCallWeight;

  private CallviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton audioCallButton,
      @NonNull LinearLayout audioCallParent, @NonNull View audioCallWeight,
      @NonNull ImageButton botChatButton, @NonNull TextView botChatText,
      @Nullable View botChatWeight, @NonNull ImageButton botInfoButton,
      @NonNull TextView botInfoText, @NonNull ImageButton botPlay,
      @Nullable LinearLayout botPlayParent, @NonNull TextView botPlayText,
      @NonNull View btnMeetAgainWeight, @NonNull View btnMeetChatWeight,
      @NonNull ImageButton callAudio, @NonNull ImageView callBotIcon, @NonNull TextView callCount,
      @NonNull ImageButton callInfoButton, @NonNull ImageView callStatus,
      @NonNull TextView callTime, @NonNull ConstraintLayout callView,
      @NonNull ImageButton chatIcon, @NonNull LinearLayout expand,
      @NonNull LinearLayout expandedMeeting, @NonNull ImageButton meetAgain,
      @NonNull TextView meetAgainText, @NonNull ImageButton meetChatButton,
      @NonNull TextView meetChatText, @NonNull ImageButton meetInfoButton,
      @NonNull TextView meetInfoText, @NonNull ImageButton meetMemberButton,
      @NonNull TextView meetMemberText, @NonNull ImageView profileImg,
      @NonNull TextView profileName, @Nullable View startPlaceHolder, @NonNull TextView textAudio,
      @NonNull TextView textChat, @NonNull TextView textInfo, @NonNull TextView textVideo,
      @NonNull ImageButton videoCallButton, @NonNull LinearLayout videoCallParent,
      @NonNull View videoCallWeight) {
    this.rootView = rootView;
    this.audioCallButton = audioCallButton;
    this.audioCallParent = audioCallParent;
    this.audioCallWeight = audioCallWeight;
    this.botChatButton = botChatButton;
    this.botChatText = botChatText;
    this.botChatWeight = botChatWeight;
    this.botInfoButton = botInfoButton;
    this.botInfoText = botInfoText;
    this.botPlay = botPlay;
    this.botPlayParent = botPlayParent;
    this.botPlayText = botPlayText;
    this.btnMeetAgainWeight = btnMeetAgainWeight;
    this.btnMeetChatWeight = btnMeetChatWeight;
    this.callAudio = callAudio;
    this.callBotIcon = callBotIcon;
    this.callCount = callCount;
    this.callInfoButton = callInfoButton;
    this.callStatus = callStatus;
    this.callTime = callTime;
    this.callView = callView;
    this.chatIcon = chatIcon;
    this.expand = expand;
    this.expandedMeeting = expandedMeeting;
    this.meetAgain = meetAgain;
    this.meetAgainText = meetAgainText;
    this.meetChatButton = meetChatButton;
    this.meetChatText = meetChatText;
    this.meetInfoButton = meetInfoButton;
    this.meetInfoText = meetInfoText;
    this.meetMemberButton = meetMemberButton;
    this.meetMemberText = meetMemberText;
    this.profileImg = profileImg;
    this.profileName = profileName;
    this.startPlaceHolder = startPlaceHolder;
    this.textAudio = textAudio;
    this.textChat = textChat;
    this.textInfo = textInfo;
    this.textVideo = textVideo;
    this.videoCallButton = videoCallButton;
    this.videoCallParent = videoCallParent;
    this.videoCallWeight = videoCallWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters of the parent's type
    // for the root. false stops the inflater from attaching, because attaching here would make
    // inflate return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.callview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing, the exception is thrown
    // with the tree already added to parent.
    return bind(root);
  }

  @NonNull
  public static CallviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    // For example, if profile_img is absent, id still holds R.id.profile_img after the break, and
    // the lookups after it never run.
    missingId: {
      id = R.id.audio_call_button;
      // findChildViewById searches the subtrees under the root's children, not the root itself,
      // and returns null rather than throwing when no view matches.
      ImageButton audioCallButton = ViewBindings.findChildViewById(rootView, id);
      if (audioCallButton == null) {
        break missingId;
      }

      id = R.id.audio_call_parent;
      LinearLayout audioCallParent = ViewBindings.findChildViewById(rootView, id);
      if (audioCallParent == null) {
        break missingId;
      }

      id = R.id.audio_call_weight;
      View audioCallWeight = ViewBindings.findChildViewById(rootView, id);
      if (audioCallWeight == null) {
        break missingId;
      }

      id = R.id.bot_chat_button;
      ImageButton botChatButton = ViewBindings.findChildViewById(rootView, id);
      if (botChatButton == null) {
        break missingId;
      }

      id = R.id.bot_chat_text;
      TextView botChatText = ViewBindings.findChildViewById(rootView, id);
      if (botChatText == null) {
        break missingId;
      }

      // Optional lookup: id is not updated and a null result is kept, so a tree without this view
      // still binds.
      View botChatWeight = ViewBindings.findChildViewById(rootView, R.id.bot_chat_weight);

      id = R.id.bot_info_button;
      ImageButton botInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (botInfoButton == null) {
        break missingId;
      }

      id = R.id.bot_info_text;
      TextView botInfoText = ViewBindings.findChildViewById(rootView, id);
      if (botInfoText == null) {
        break missingId;
      }

      id = R.id.bot_play;
      ImageButton botPlay = ViewBindings.findChildViewById(rootView, id);
      if (botPlay == null) {
        break missingId;
      }

      // Optional in the same way; a null here does not stop binding.
      LinearLayout botPlayParent = ViewBindings.findChildViewById(rootView, R.id.bot_play_parent);

      id = R.id.bot_play_text;
      TextView botPlayText = ViewBindings.findChildViewById(rootView, id);
      if (botPlayText == null) {
        break missingId;
      }

      id = R.id.btn_meet_again_weight;
      View btnMeetAgainWeight = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetAgainWeight == null) {
        break missingId;
      }

      id = R.id.btn_meet_chat_weight;
      View btnMeetChatWeight = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetChatWeight == null) {
        break missingId;
      }

      id = R.id.call_audio;
      ImageButton callAudio = ViewBindings.findChildViewById(rootView, id);
      if (callAudio == null) {
        break missingId;
      }

      id = R.id.call_bot_icon;
      ImageView callBotIcon = ViewBindings.findChildViewById(rootView, id);
      if (callBotIcon == null) {
        break missingId;
      }

      id = R.id.call_count;
      TextView callCount = ViewBindings.findChildViewById(rootView, id);
      if (callCount == null) {
        break missingId;
      }

      id = R.id.call_info_button;
      ImageButton callInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (callInfoButton == null) {
        break missingId;
      }

      id = R.id.call_status;
      ImageView callStatus = ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.call_time;
      TextView callTime = ViewBindings.findChildViewById(rootView, id);
      if (callTime == null) {
        break missingId;
      }

      // The root is taken by cast rather than by search, since the child search never examines the
      // root.
      ConstraintLayout callView = (ConstraintLayout) rootView;

      id = R.id.chat_icon;
      ImageButton chatIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.expand;
      LinearLayout expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.expanded_meeting;
      LinearLayout expandedMeeting = ViewBindings.findChildViewById(rootView, id);
      if (expandedMeeting == null) {
        break missingId;
      }

      id = R.id.meet_again;
      ImageButton meetAgain = ViewBindings.findChildViewById(rootView, id);
      if (meetAgain == null) {
        break missingId;
      }

      id = R.id.meet_again_text;
      TextView meetAgainText = ViewBindings.findChildViewById(rootView, id);
      if (meetAgainText == null) {
        break missingId;
      }

      id = R.id.meet_chat_button;
      ImageButton meetChatButton = ViewBindings.findChildViewById(rootView, id);
      if (meetChatButton == null) {
        break missingId;
      }

      id = R.id.meet_chat_text;
      TextView meetChatText = ViewBindings.findChildViewById(rootView, id);
      if (meetChatText == null) {
        break missingId;
      }

      id = R.id.meet_info_button;
      ImageButton meetInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (meetInfoButton == null) {
        break missingId;
      }

      id = R.id.meet_info_text;
      TextView meetInfoText = ViewBindings.findChildViewById(rootView, id);
      if (meetInfoText == null) {
        break missingId;
      }

      id = R.id.meet_member_button;
      ImageButton meetMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (meetMemberButton == null) {
        break missingId;
      }

      id = R.id.meet_member_text;
      TextView meetMemberText = ViewBindings.findChildViewById(rootView, id);
      if (meetMemberText == null) {
        break missingId;
      }

      id = R.id.profile_img;
      ImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // Optional: a null result is kept and binding continues.
      View startPlaceHolder = ViewBindings.findChildViewById(rootView, R.id.start_place_holder);

      id = R.id.text_audio;
      TextView textAudio = ViewBindings.findChildViewById(rootView, id);
      if (textAudio == null) {
        break missingId;
      }

      id = R.id.text_chat;
      TextView textChat = ViewBindings.findChildViewById(rootView, id);
      if (textChat == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_video;
      TextView textVideo = ViewBindings.findChildViewById(rootView, id);
      if (textVideo == null) {
        break missingId;
      }

      id = R.id.video_call_button;
      ImageButton videoCallButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCallButton == null) {
        break missingId;
      }

      id = R.id.video_call_parent;
      LinearLayout videoCallParent = ViewBindings.findChildViewById(rootView, id);
      if (videoCallParent == null) {
        break missingId;
      }

      id = R.id.video_call_weight;
      View videoCallWeight = ViewBindings.findChildViewById(rootView, id);
      if (videoCallWeight == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, so a
      // swapped pair would still compile but bind the wrong views.
      return new CallviewBinding((ConstraintLayout) rootView, audioCallButton, audioCallParent,
          audioCallWeight, botChatButton, botChatText, botChatWeight, botInfoButton, botInfoText,
          botPlay, botPlayParent, botPlayText, btnMeetAgainWeight, btnMeetChatWeight, callAudio,
          callBotIcon, callCount, callInfoButton, callStatus, callTime, callView, chatIcon, expand,
          expandedMeeting, meetAgain, meetAgainText, meetChatButton, meetChatText, meetInfoButton,
          meetInfoText, meetMemberButton, meetMemberText, profileImg, profileName,
          startPlaceHolder, textAudio, textChat, textInfo, textVideo, videoCallButton,
          videoCallParent, videoCallWeight);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind either returns a binding whose required fields are all non-null or
    // does not return at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
