/*
 * Fixed set of reminder offsets, each holding its length in minutes, with NONE carrying -1. The
 * AlertDurationKt helpers convert these values to milliseconds and map a stored minute count back
 * to an entry.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

enum class AlertDuration(
    val durationInMinutes: Long //Reminder duration in minutes
) {
    NONE(-1),
    FIVE_MINUTES(5),
    TEN_MINUTES(10),
    FIFTEEN_MINUTES(15),
    TWENTY_MINUTES(20),
    TWENTY_FIVE_MINUTES(25),
    THIRTY_MINUTES(30),
    FORTY_FIVE_MINUTES(45),
    ONE_HOUR(60),
    TWO_HOURS(60 * 2),
    THREE_HOURS(60 * 3),
    FOUR_HOURS(60 * 4),
    FIVE_HOURS(60 * 5),
    SIX_HOURS(60 * 6),
    SEVEN_HOURS(60 * 7),
    EIGHT_HOURS(60 * 8),
    NINE_HOURS(60 * 9),
    TEN_HOURS(60 * 10),
    ELEVEN_HOURS(60 * 11),
    TWELVE_HOURS(60 * 12),
    /**
     * Day entries multiply out to minutes, so ONE_DAYS is 60 * 24 = 1440 and FIFTEEN_DAYS is
     * 21600.
     */
    ONE_DAYS(60 * 24),
    TWO_DAYS(60 * 24 * 2),
    THREE_DAYS(60 * 24 * 3),
    FOUR_DAYS(60 * 24 * 4),
    FIVE_DAYS(60 * 24 * 5),
    SIX_DAYS(60 * 24 * 6),
    SEVEN_DAYS(60 * 24 * 7),
    EIGHT_DAYS(60 * 24 * 8),
    NINE_DAYS(60 * 24 * 9),
    TEN_DAYS(60 * 24 * 10),
    ELEVEN_DAYS(60 * 24 * 11),
    TWELVE_DAYS(60 * 24 * 12),
    THIRTEEN_DAYS(60 * 24 * 13),
    FOURTEEN_DAYS(60 * 24 * 14),
    FIFTEEN_DAYS(60 * 24 * 15),
}
