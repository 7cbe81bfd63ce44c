/*
 * Bundles an event's ids with nullable recurrence, entity and organizer values; equality compares
 * all seven fields.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

data class GetEventDetails(
    val eventId: String,
    val calendarId: String,
    val calendarUId: String,
    val recurrenceId: String?,
    val entityType: Int,
    val entityId: String?,
    val organizerZuid: String?,
)
