package com.zoho.vtouch.calendar.contract;

import com.zoho.vtouch.calendar.model.Event;

import java.util.Calendar;
import java.util.List;

/**
 * Told when a "more" tile is tapped: the all-day one, or one of a day that holds the events given.
 */
public interface ViewMoreClickListener {
    void onViewMoreClicked();

    void onViewMoreClicked(List<Event> events, Calendar selectedDate);
}
