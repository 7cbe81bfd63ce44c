/*
 * An Event whose constructor also takes a priority, which it stores only when it lies in 1..10.
 */
package com.zoho.vtouch.calendar.model

class PrioritizedEvent : Event {
    constructor (priority: Int, eventId: String, eventTitle: String, secondaryTitle: String = "", startTime: Long, endTime: Long, colorCode: String, isAllDay: Boolean) : super(eventId, eventTitle, secondaryTitle, startTime, endTime, colorCode, isAllDay) {
        // Any other value, such as 0 or 11, is dropped silently, and priority keeps whatever
        // Event's constructor gave it.
        if (priority >= 1 && priority <= 10) { // indicates the order of events from 1 - 10
            this.priority = priority
        }
    }
}
