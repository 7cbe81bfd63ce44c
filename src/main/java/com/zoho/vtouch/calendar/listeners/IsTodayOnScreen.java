package com.zoho.vtouch.calendar.listeners;

/**
 * Told after each date change whether a "today" button should show (today is off screen).
 */
public interface IsTodayOnScreen {
    void showToday(boolean show);
}
