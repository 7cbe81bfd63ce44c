/*
 * Holds typed references to the participants list layout: an empty-state container with its text,
 * a progress bar and a RecyclerView. inflate builds the tree from
 * R.layout.activity_participants_list_info and passes the root to bind, which looks up the four
 * ids in order and throws a NullPointerException naming the first missing one, or else builds the
 * binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ActivityParticipantsListInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout callHistoryParticipantEmptyState;

  @NonNull
  public final FontTextView membersEmptystateTextCallHistory;

  @NonNull
  public final ProgressBar participantInfoProgressbar;

  @NonNull
  public final RecyclerView participantInfoRecyclerview;

  /**
   * Private so that only bind creates instances, and only once all four views were found.
   */
  private ActivityParticipantsListInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout callHistoryParticipantEmptyState,
      @NonNull FontTextView membersEmptystateTextCallHistory,
      @NonNull ProgressBar participantInfoProgressbar,
      @NonNull RecyclerView participantInfoRecyclerview) {
    this.rootView = rootView;
    this.callHistoryParticipantEmptyState = callHistoryParticipantEmptyState;
    this.membersEmptystateTextCallHistory = membersEmptystateTextCallHistory;
    this.participantInfoProgressbar = participantInfoProgressbar;
    this.participantInfoRecyclerview = participantInfoRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParticipantsListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParticipantsListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent; attaching,
    // when asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_participants_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParticipantsListInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is set before each lookup so a break always carries the id of the view that was absent.
      id = R.id.call_history_participant_emptyState;
      LinearLayout callHistoryParticipantEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (callHistoryParticipantEmptyState == null) {
        break missingId;
      }

      id = R.id.members_emptystate_text_call_history;
      FontTextView membersEmptystateTextCallHistory = ViewBindings.findChildViewById(rootView, id);
      if (membersEmptystateTextCallHistory == null) {
        break missingId;
      }

      id = R.id.participant_info_progressbar;
      ProgressBar participantInfoProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (participantInfoProgressbar == null) {
        break missingId;
      }

      id = R.id.participant_info_recyclerview;
      RecyclerView participantInfoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (participantInfoRecyclerview == null) {
        break missingId;
      }

      // The given root is cast rather than looked up, because bind receives the layout root itself
      // and not a parent holding it.
      return new ActivityParticipantsListInfoBinding((ConstraintLayout) rootView,
          callHistoryParticipantEmptyState, membersEmptystateTextCallHistory,
          participantInfoProgressbar, participantInfoRecyclerview);
    }
    // Converts the id to its resource name for the message, so a failing layout reports which of
    // the four views it lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
