/*
 * Pairs a list of events, empty by default, with start and end timestamps.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.vtouch.calendar.model.Event

data class LoadedEvents<T : Event>(
    val events: List<T> = emptyList(),
    val startTime: Long,
    val endTime: Long
)
