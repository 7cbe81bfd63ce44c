/*
 * Binds the cliq_msgtype_events layout, whose root is a LinearLayout holding an event card with a
 * header, a title, and from/to dates and times. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up eleven children by id in a fixed order and creates the
 * binding only when every one is present. Otherwise it throws NullPointerException naming the
 * first absent id. The title and the two times are declared as TitleTextView and the dates and
 * header texts as FontTextView, so the layout must use those classes for these ids.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqMsgtypeEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView eventFromDate;

  @NonNull
  public final TitleTextView eventFromTime;

  @NonNull
  public final FontTextView eventHeaderDate;

  @NonNull
  public final FontTextView eventHeaderDay;

  /**
   * A second CardView besides curvedCardView; both are looked up by their own ids, so the layout
   * must contain both curved_card_view and event_parent_header.
   */
  @NonNull
  public final CardView eventParentHeader;

  @NonNull
  public final TitleTextView eventTitle;

  @NonNull
  public final FontTextView eventToDate;

  @NonNull
  public final TitleTextView eventToTime;

  @NonNull
  public final LinearLayout eventsWithtime;

  @NonNull
  public final View threadSplitLine;

  /**
   * Called only from bind after all eleven lookups have succeeded, so every public field is
   * non-null; the views are stored as given.
   */
  private CliqMsgtypeEventsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView curvedCardView, @NonNull FontTextView eventFromDate,
      @NonNull TitleTextView eventFromTime, @NonNull FontTextView eventHeaderDate,
      @NonNull FontTextView eventHeaderDay, @NonNull CardView eventParentHeader,
      @NonNull TitleTextView eventTitle, @NonNull FontTextView eventToDate,
      @NonNull TitleTextView eventToTime, @NonNull LinearLayout eventsWithtime,
      @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.eventFromDate = eventFromDate;
    this.eventFromTime = eventFromTime;
    this.eventHeaderDate = eventHeaderDate;
    this.eventHeaderDay = eventHeaderDay;
    this.eventParentHeader = eventParentHeader;
    this.eventTitle = eventTitle;
    this.eventToDate = eventToDate;
    this.eventToTime = eventToTime;
    this.eventsWithtime = eventsWithtime;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMsgtypeEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params, since the inflater never attaches; the root is added with
   * addView only when attachToParent is true, which needs a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static CliqMsgtypeEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_msgtype_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id is reported with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Checks ids from curved_card_view through thread_split_line in the order below, keeping in id
   * the one being checked. For example, if event_header_date is absent, the three earlier views
   * are found, the block is left with id set to event_header_date, and that name appears in the
   * message while the remaining seven ids are never examined.
   */
  @NonNull
  public static CliqMsgtypeEventsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.event_from_date;
      FontTextView eventFromDate = ViewBindings.findChildViewById(rootView, id);
      if (eventFromDate == null) {
        break missingId;
      }

      id = R.id.event_from_time;
      // The assignment casts the found view to TitleTextView, so a view with this id but another
      // class fails with ClassCastException rather than the missing-id exception.
      TitleTextView eventFromTime = ViewBindings.findChildViewById(rootView, id);
      if (eventFromTime == null) {
        break missingId;
      }

      id = R.id.event_header_date;
      FontTextView eventHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (eventHeaderDate == null) {
        break missingId;
      }

      id = R.id.event_header_day;
      FontTextView eventHeaderDay = ViewBindings.findChildViewById(rootView, id);
      if (eventHeaderDay == null) {
        break missingId;
      }

      id = R.id.event_parent_header;
      CardView eventParentHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventParentHeader == null) {
        break missingId;
      }

      id = R.id.event_title;
      TitleTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.event_to_date;
      FontTextView eventToDate = ViewBindings.findChildViewById(rootView, id);
      if (eventToDate == null) {
        break missingId;
      }

      id = R.id.event_to_time;
      TitleTextView eventToTime = ViewBindings.findChildViewById(rootView, id);
      if (eventToTime == null) {
        break missingId;
      }

      id = R.id.events_withtime;
      LinearLayout eventsWithtime = ViewBindings.findChildViewById(rootView, id);
      if (eventsWithtime == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new CliqMsgtypeEventsBinding((LinearLayout) rootView, curvedCardView, eventFromDate,
          eventFromTime, eventHeaderDate, eventHeaderDay, eventParentHeader, eventTitle, eventToDate,
          eventToTime, eventsWithtime, threadSplitLine);
    }
    // Turns the failing id into its full resource name, in package:type/entry form, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
