/*
 * Immutable pair of start and end times, both held as Long values.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

data class TimeInterval(
    val startTime: Long,
    val endTime: Long
)
