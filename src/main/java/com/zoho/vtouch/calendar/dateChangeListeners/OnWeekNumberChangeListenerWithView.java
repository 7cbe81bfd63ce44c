package com.zoho.vtouch.calendar.dateChangeListeners;

/**
 * Kept by CalendarAdapter for the screen that shows week numbers.
 */
public interface OnWeekNumberChangeListenerWithView {
}
