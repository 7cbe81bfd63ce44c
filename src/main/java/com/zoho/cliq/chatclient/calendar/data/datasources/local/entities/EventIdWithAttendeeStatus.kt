/*
 * Pairs an event id with an EventInviteAttendanceState; both fields are required and non-null.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.zoho.cliq.chatclient.calendar.domain.entities.EventInviteAttendanceState

data class EventIdWithAttendeeStatus(val eventId : String, val attendeeStatus : EventInviteAttendanceState)
