/*
 * Groups five month windows around the current month; startTime and endTime span from the earliest
 * window's start to the latest window's end.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

data class FiveMonthInterval(
    val currentMinus2MonthInterval: TimeInterval,
    val currentMinus1MonthInterval: TimeInterval,
    val currentMonthInterval: TimeInterval,
    val currentMonthPlus1Interval: TimeInterval,
    val currentMonthPlus2Interval: TimeInterval,
) {
    val startTime = currentMinus2MonthInterval.startTime
    val endTime = currentMonthPlus2Interval.endTime
}
