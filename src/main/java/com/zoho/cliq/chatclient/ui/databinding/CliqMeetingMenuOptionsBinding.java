/*
 * Binds a meeting menu layout to typed fields: three option rows, each a ConstraintLayout with an
 * icon and a text view, plus a CardView, all under a ConstraintLayout root. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up the ten required children in a fixed
 * order, constructs the object only when every lookup succeeds, and otherwise throws with the
 * first missing id. Callers then work with the public final fields and getRoot; the object holds
 * no other state.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqMeetingMenuOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three row containers are typed as ConstraintLayout; the icons and texts inside them are
   * separate fields, so a caller can reach both a whole row and its parts.
   */
  @NonNull
  public final ConstraintLayout actionBroadcast;

  @NonNull
  public final ImageView actionBroadcastIcon;

  @NonNull
  public final FontTextView broadcastTextView;

  /**
   * Stored as a CardView, so CardView members are reachable without a cast.
   */
  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final ConstraintLayout scheduleMeeting;

  @NonNull
  public final ImageView scheduleMeetingIcon;

  @NonNull
  public final FontTextView scheduleMeetingTextView;

  @NonNull
  public final ConstraintLayout startMeeting;

  @NonNull
  public final ImageView startMeetingIcon;

  @NonNull
  public final FontTextView startMeetingTextView;

  /**
   * Private, so bind is the only way to get an instance, and it passes exactly ten views plus the
   * root, in field order.
   */
  private CliqMeetingMenuOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBroadcast, @NonNull ImageView actionBroadcastIcon,
      @NonNull FontTextView broadcastTextView, @NonNull CardView curvedCardView,
      @NonNull ConstraintLayout scheduleMeeting, @NonNull ImageView scheduleMeetingIcon,
      @NonNull FontTextView scheduleMeetingTextView, @NonNull ConstraintLayout startMeeting,
      @NonNull ImageView startMeetingIcon, @NonNull FontTextView startMeetingTextView) {
    this.rootView = rootView;
    this.actionBroadcast = actionBroadcast;
    this.actionBroadcastIcon = actionBroadcastIcon;
    this.broadcastTextView = broadcastTextView;
    this.curvedCardView = curvedCardView;
    this.scheduleMeeting = scheduleMeeting;
    this.scheduleMeetingIcon = scheduleMeetingIcon;
    this.scheduleMeetingTextView = scheduleMeetingTextView;
    this.startMeeting = startMeeting;
    this.startMeetingIcon = startMeetingIcon;
    this.startMeetingTextView = startMeetingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMeetingMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMeetingMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that bind always gets the layout's own root; addView
    // attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_meeting_menu_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMeetingMenuOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the shared throw below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.action_broadcast;
      ConstraintLayout actionBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (actionBroadcast == null) {
        break missingId;
      }

      id = R.id.action_broadcast_icon;
      ImageView actionBroadcastIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBroadcastIcon == null) {
        break missingId;
      }

      id = R.id.broadcast_text_view;
      FontTextView broadcastTextView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTextView == null) {
        break missingId;
      }

      // Example: if the three action_broadcast views are present but curved_card_view is missing,
      // the break leaves id equal to R.id.curved_card_view. The six remaining lookups never run.
      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.schedule_meeting;
      ConstraintLayout scheduleMeeting = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMeeting == null) {
        break missingId;
      }

      id = R.id.schedule_meeting_icon;
      ImageView scheduleMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMeetingIcon == null) {
        break missingId;
      }

      id = R.id.schedule_meeting_text_view;
      FontTextView scheduleMeetingTextView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMeetingTextView == null) {
        break missingId;
      }

      id = R.id.start_meeting;
      ConstraintLayout startMeeting = ViewBindings.findChildViewById(rootView, id);
      if (startMeeting == null) {
        break missingId;
      }

      id = R.id.start_meeting_icon;
      ImageView startMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (startMeetingIcon == null) {
        break missingId;
      }

      id = R.id.start_meeting_text_view;
      FontTextView startMeetingTextView = ViewBindings.findChildViewById(rootView, id);
      if (startMeetingTextView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new CliqMeetingMenuOptionsBinding((ConstraintLayout) rootView, actionBroadcast,
          actionBroadcastIcon, broadcastTextView, curvedCardView, scheduleMeeting,
          scheduleMeetingIcon, scheduleMeetingTextView, startMeeting, startMeetingIcon,
          startMeetingTextView);
    }
    // getResourceName produces the package:type/entry name of the failing id, for example ending
    // in id/start_meeting, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
