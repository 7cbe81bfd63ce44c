package com.zoho.vtouch.calendar.contract;

/**
 * Told when the calendar moves to another month; month is zero-based as in Calendar.MONTH.
 */
public interface OnMonthChangeListener {
    void onMonthChange(int month, int year);
}
