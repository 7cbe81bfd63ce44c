/*
 * Holds five TimeInterval values, from two months before to two months after the current one;
 * startTime and endTime come from only the first and last of them.
 */
package com.zoho.cliq.chatclient.calendar.domain

import com.zoho.cliq.chatclient.calendar.domain.entities.TimeInterval

internal data class FiveMonthInterval(
    val currentMinus2MonthInterval: TimeInterval,
    val currentMinus1MonthInterval: TimeInterval,
    val currentMonthInterval: TimeInterval,
    val currentMonthPlus1Interval: TimeInterval,
    val currentMonthPlus2Interval: TimeInterval
) {
    val startTime = currentMinus2MonthInterval.startTime
    val endTime = currentMonthPlus2Interval.endTime
}
