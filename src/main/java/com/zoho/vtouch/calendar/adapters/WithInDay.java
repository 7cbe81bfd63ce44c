package com.zoho.vtouch.calendar.adapters;

/**
 * Marks the adapters of the events within a day (day, days and week views).
 */
interface WithInDay {
}
