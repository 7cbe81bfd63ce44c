package com.zoho.vtouch.calendar.contract;

/**
 * Told when an event is dragged to a new time.
 */
public interface OnEventTimeChangeListener {
    void onEventTimeChange(String eventId, long startTime, long endTime);
}
