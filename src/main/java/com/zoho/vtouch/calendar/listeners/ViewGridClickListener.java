package com.zoho.vtouch.calendar.listeners;

/**
 * Told of a long press on an empty slot of the day, days or week grid, with the slot's time.
 */
public interface ViewGridClickListener {
    void onGridLongClick(long time);
}
