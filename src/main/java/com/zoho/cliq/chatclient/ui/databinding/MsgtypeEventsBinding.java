/*
 * Binds the msgtype_events layout, whose root is a LinearLayout, to typed final fields for its
 * eleven required child views. inflate builds the tree and passes it to bind, and bind can also be
 * called on a root that is already inflated. bind looks up every child by id in a fixed order and
 * returns an instance only if all of them are present. Otherwise it throws a NullPointerException
 * naming the first missing id. Each field is set once in the constructor, so a binding stays tied
 * to the views it was built from.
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

public final class MsgtypeEventsBinding implements ViewBinding {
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
   * Private; bind is the only caller, and it passes the found views in the same order as the
   * fields.
   */
  private MsgtypeEventsBinding(@NonNull LinearLayout rootView, @NonNull CardView curvedCardView,
      @NonNull FontTextView eventFromDate, @NonNull TitleTextView eventFromTime,
      @NonNull FontTextView eventHeaderDate, @NonNull FontTextView eventHeaderDay,
      @NonNull CardView eventParentHeader, @NonNull TitleTextView eventTitle,
      @NonNull FontTextView eventToDate, @NonNull TitleTextView eventToTime,
      @NonNull LinearLayout eventsWithtime, @NonNull View threadSplitLine) {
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
  public static MsgtypeEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: inflates without a parent and never attaches, so the root's
    // XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches; a given parent only shapes the root's
    // layout params, and the addView below attaches it explicitly. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.msgtype_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgtypeEventsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: any null lookup breaks straight to the error path with id left at the failing
    // view's id, and reaching the return means all eleven lookups succeeded.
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

      // The root is cast to LinearLayout only here, after all lookups; a root of another type
      // passes every check and then throws ClassCastException.
      return new MsgtypeEventsBinding((LinearLayout) rootView, curvedCardView, eventFromDate,
          eventFromTime, eventHeaderDate, eventHeaderDay, eventParentHeader, eventTitle, eventToDate,
          eventToTime, eventsWithtime, threadSplitLine);
    }
    // Example: if event_to_date is missing, the first seven lookups succeed, id holds
    // R.id.event_to_date, and the message ends with that id's full resource name; event_to_time
    // and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
