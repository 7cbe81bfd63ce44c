package com.zoho.vtouch.calendar.adapters;

/**
 * Marks the adapters of all-day events, which BaseAdapter sorts by priority after start time.
 */
interface AllDay {
}
