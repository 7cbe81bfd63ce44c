package com.zoho.vtouch.calendar.model

/**
 * Event representing a holiday.
 * Uses [startTime],[endTime]
 * Refer [Event.Event] for params
 */
class HolidayEvent: Event {

    constructor(
        eventId: String,
        eventTitle: String,
        secondaryTitle: String = "",
        startTime: Long,
        endTime: Long,
        colorCode: String,
        isAllDay: Boolean
    ) : super(eventId, eventTitle, secondaryTitle, startTime, endTime, colorCode, isAllDay) {
        // 11 is one above Event.MAX, outside the MIN..MAX range.
        priority = 11
    }
}
