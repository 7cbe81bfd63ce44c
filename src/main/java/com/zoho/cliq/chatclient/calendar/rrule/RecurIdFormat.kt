package com.zoho.cliq.chatclient.calendar.rrule

enum class RecurIdFormat(val rawValue: String) {
    Date("yyyyMMdd"),
    /**
     * HH counts hours 0-23, so midnight formats as 00.
     */
    DateTime("yyyyMMdd'T'HHmmss'Z'");

    companion object {
        operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
    }
}
