package com.zoho.vtouch.calendar.listeners;

/**
 * Handed to the day, days and week adapters for creating an event on the grid.
 */
public interface OnNewEventCreateListener {
}
