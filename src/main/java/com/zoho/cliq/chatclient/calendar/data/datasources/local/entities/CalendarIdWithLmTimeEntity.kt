/*
 * Pairs a calendar id with its events-modified time, which defaults to zero.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

data class CalendarIdWithLmTimeEntity(
    val id : String,
    val eventsModifiedTime : Long = 0
)
