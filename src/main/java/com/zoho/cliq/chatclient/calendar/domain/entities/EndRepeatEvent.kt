/*
 * Enumerates two repeat-ending choices, EndsAfter and SpecificDate.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

enum class EndRepeatEvent {
    EndsAfter,
    SpecificDate
}
