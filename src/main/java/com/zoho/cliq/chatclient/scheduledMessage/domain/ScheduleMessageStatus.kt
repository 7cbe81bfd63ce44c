/*
 * Enumerates the schedule status values; each constant carries the lowercase string form in its
 * status property.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

enum class ScheduleMessageStatus(val status: String) {
    CHECK_IN("check_in"),
    USER_AVAILABLE("user_available"),
    CALL_END("call_end"),
    CHECK_OUT("check_out"),
    TODAY_MORNING("today_morning"),
    TOMORROW_MORNING("tomorrow_morning"),
    MONDAY_MORNING("monday_morning"),
}
