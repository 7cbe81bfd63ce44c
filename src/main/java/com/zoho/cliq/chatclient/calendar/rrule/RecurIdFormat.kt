package com.zoho.cliq.chatclient.calendar.rrule

enum class RecurIdFormat(val rawValue: String) {
    Date("yyyyMMdd"),
    /**
     * kk counts hours 1-24, so midnight formats as 24, not 00.
     */
    DateTime("yyyyMMdd'T'kkmmss'Z'");

    companion object {
        operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
    }
}
