/*
 * Holds typed references to the views of the calendar-event card layout, so callers can reach its
 * buttons, texts and icons without repeated lookups. Callers either use inflate, which inflates
 * the layout and passes its root to bind, or call bind directly on a view already inflated from
 * that layout. bind looks up every required child by id in a fixed order and builds the object
 * only when all of them are found; otherwise it throws, naming the first id it could not find. The
 * attendees section is wrapped in its own nested binding, and every field is final, so one
 * instance always refers to one view tree.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;
import com.zoho.cliq.chatclient.ui.views.WidgetButton;

/**
 * Instances can only come from bind, because the constructor is private; getRoot returns the same
 * view that bind was given, typed as LinearLayout.
 */
public final class WidgetCalendarEventBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidgetButton acceptButton;

  @NonNull
  public final Space attendeeStatusSpacer1;

  @NonNull
  public final Space attendeeStatusSpacer2;

  /**
   * bind stores the nested binding it builds from the view with id attendeesLayout here, not the
   * raw view, so that section's inner views are reached through this object.
   */
  @NonNull
  public final LayoutAttendeesBinding attendeesLayout;

  @NonNull
  public final CardView calendarEventParentCard;

  @NonNull
  public final WidgetButton declineButton;

  @NonNull
  public final LinearLayout eventAttendingStatusLayout;

  @NonNull
  public final ImageView eventDurationIcon;

  @NonNull
  public final FontTextView eventDurationText;

  @NonNull
  public final TitleTextView eventTitle;

  @NonNull
  public final FontTextView eventTypeHeader;

  @NonNull
  public final ImageView eventTypeIcon;

  @NonNull
  public final View eventView;

  @NonNull
  public final Button joinLiveEvent;

  @NonNull
  public final TitleTextView liveEventAttendeesStatus;

  @NonNull
  public final ImageView liveEventAttendeesStatusIcon;

  @NonNull
  public final LinearLayout liveEventAttendeesStatusLayout;

  @NonNull
  public final LinearLayout liveEventCard;

  @NonNull
  public final TitleTextView liveEventTiming;

  @NonNull
  public final WidgetButton maybeButton;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final LinearLayout msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final TitleTextView viewEventDetails;

  @NonNull
  public final View viewEventSeparator;

  /**
   * The constructor only stores references; all null checks happen in bind, which is its only
   * caller in this class.
   */
  private WidgetCalendarEventBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetButton acceptButton, @NonNull Space attendeeStatusSpacer1,
      @NonNull Space attendeeStatusSpacer2, @NonNull LayoutAttendeesBinding attendeesLayout,
      @NonNull CardView calendarEventParentCard, @NonNull WidgetButton declineButton,
      @NonNull LinearLayout eventAttendingStatusLayout, @NonNull ImageView eventDurationIcon,
      @NonNull FontTextView eventDurationText, @NonNull TitleTextView eventTitle,
      @NonNull FontTextView eventTypeHeader, @NonNull ImageView eventTypeIcon,
      @NonNull View eventView, @NonNull Button joinLiveEvent,
      @NonNull TitleTextView liveEventAttendeesStatus, @NonNull ImageView liveEventAttendeesStatusIcon,
      @NonNull LinearLayout liveEventAttendeesStatusLayout, @NonNull LinearLayout liveEventCard,
      @NonNull TitleTextView liveEventTiming, @NonNull WidgetButton maybeButton,
      @NonNull ImageView msgReadStatusicon, @NonNull LinearLayout msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview, @NonNull View threadSplitLine,
      @NonNull TitleTextView viewEventDetails, @NonNull View viewEventSeparator) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.attendeeStatusSpacer1 = attendeeStatusSpacer1;
    this.attendeeStatusSpacer2 = attendeeStatusSpacer2;
    this.attendeesLayout = attendeesLayout;
    this.calendarEventParentCard = calendarEventParentCard;
    this.declineButton = declineButton;
    this.eventAttendingStatusLayout = eventAttendingStatusLayout;
    this.eventDurationIcon = eventDurationIcon;
    this.eventDurationText = eventDurationText;
    this.eventTitle = eventTitle;
    this.eventTypeHeader = eventTypeHeader;
    this.eventTypeIcon = eventTypeIcon;
    this.eventView = eventView;
    this.joinLiveEvent = joinLiveEvent;
    this.liveEventAttendeesStatus = liveEventAttendeesStatus;
    this.liveEventAttendeesStatusIcon = liveEventAttendeesStatusIcon;
    this.liveEventAttendeesStatusLayout = liveEventAttendeesStatusLayout;
    this.liveEventCard = liveEventCard;
    this.liveEventTiming = liveEventTiming;
    this.maybeButton = maybeButton;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
    this.threadSplitLine = threadSplitLine;
    this.viewEventDetails = viewEventDetails;
    this.viewEventSeparator = viewEventSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root from a container, and the
    // root is not attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCalendarEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build LayoutParams suited to
    // the parent without adding the root. Attaching is done separately below, because inflating
    // with attach set to true would return the parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.widget_calendar_event, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root is attached, so a layout with a missing view throws only after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static WidgetCalendarEventBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id whose lookup failed.
    int id;
    // Each failed lookup breaks out of this block and reaches the throw below it. Control cannot
    // fall off the end of the block, because the block ends in a return.
    missingId: {
      id = R.id.accept_button;
      // findChildViewById returns null when no view under rootView has the id. The lookups run in
      // this order, so when several views are absent, the first one in this sequence is the one
      // reported.
      WidgetButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.attendeeStatusSpacer1;
      Space attendeeStatusSpacer1 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeStatusSpacer1 == null) {
        break missingId;
      }

      id = R.id.attendeeStatusSpacer2;
      Space attendeeStatusSpacer2 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeStatusSpacer2 == null) {
        break missingId;
      }

      id = R.id.attendeesLayout;
      View attendeesLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendeesLayout == null) {
        break missingId;
      }
      // The attendees view is handed to its own binding as soon as it is found, before the lookups
      // below continue.
      LayoutAttendeesBinding binding_attendeesLayout = LayoutAttendeesBinding.bind(attendeesLayout);

      id = R.id.calendar_event_parent_card;
      CardView calendarEventParentCard = ViewBindings.findChildViewById(rootView, id);
      if (calendarEventParentCard == null) {
        break missingId;
      }

      id = R.id.decline_button;
      WidgetButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.event_attending_status_layout;
      LinearLayout eventAttendingStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventAttendingStatusLayout == null) {
        break missingId;
      }

      id = R.id.event_duration_icon;
      ImageView eventDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventDurationIcon == null) {
        break missingId;
      }

      id = R.id.event_duration_text;
      FontTextView eventDurationText = ViewBindings.findChildViewById(rootView, id);
      if (eventDurationText == null) {
        break missingId;
      }

      id = R.id.event_title;
      TitleTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.event_type_header;
      FontTextView eventTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeHeader == null) {
        break missingId;
      }

      id = R.id.event_type_icon;
      ImageView eventTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeIcon == null) {
        break missingId;
      }

      id = R.id.event_view;
      View eventView = ViewBindings.findChildViewById(rootView, id);
      if (eventView == null) {
        break missingId;
      }

      id = R.id.join_live_event;
      Button joinLiveEvent = ViewBindings.findChildViewById(rootView, id);
      if (joinLiveEvent == null) {
        break missingId;
      }

      id = R.id.live_event_attendees_status;
      TitleTextView liveEventAttendeesStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveEventAttendeesStatus == null) {
        break missingId;
      }

      id = R.id.live_event_attendees_status_icon;
      ImageView liveEventAttendeesStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveEventAttendeesStatusIcon == null) {
        break missingId;
      }

      id = R.id.live_event_attendees_status_layout;
      LinearLayout liveEventAttendeesStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventAttendeesStatusLayout == null) {
        break missingId;
      }

      id = R.id.live_event_card;
      LinearLayout liveEventCard = ViewBindings.findChildViewById(rootView, id);
      if (liveEventCard == null) {
        break missingId;
      }

      id = R.id.live_event_timing;
      TitleTextView liveEventTiming = ViewBindings.findChildViewById(rootView, id);
      if (liveEventTiming == null) {
        break missingId;
      }

      id = R.id.maybe_button;
      WidgetButton maybeButton = ViewBindings.findChildViewById(rootView, id);
      if (maybeButton == null) {
        break missingId;
      }

      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_parent;
      LinearLayout msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.view_event_details;
      TitleTextView viewEventDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewEventDetails == null) {
        break missingId;
      }

      id = R.id.view_event_separator;
      View viewEventSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewEventSeparator == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after every lookup has succeeded. A root of another
      // class that still holds all the ids therefore fails here with ClassCastException, not with
      // the missing-view error.
      return new WidgetCalendarEventBinding((LinearLayout) rootView, acceptButton,
          attendeeStatusSpacer1, attendeeStatusSpacer2, binding_attendeesLayout,
          calendarEventParentCard, declineButton, eventAttendingStatusLayout, eventDurationIcon,
          eventDurationText, eventTitle, eventTypeHeader, eventTypeIcon, eventView, joinLiveEvent,
          liveEventAttendeesStatus, liveEventAttendeesStatusIcon, liveEventAttendeesStatusLayout,
          liveEventCard, liveEventTiming, maybeButton, msgReadStatusicon, msgTimeReadStatusParent,
          msgTimeTextview, threadSplitLine, viewEventDetails, viewEventSeparator);
    }
    // getResourceName returns the name in package:type/entry form. If decline_button is absent, id
    // still holds R.id.decline_button, and the message ends in id/decline_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in bind catches this exception, so a layout that does not match these ids ends at
    // the caller as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
