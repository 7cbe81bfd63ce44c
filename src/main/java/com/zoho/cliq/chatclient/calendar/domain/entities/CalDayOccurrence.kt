/*
 * Classifies a date relative to the current day; OTHER_DAY covers the rest.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

enum class CalDayOccurrence {
    YESTERDAY,
    TODAY,
    TOMORROW,
    OTHER_DAY
}
