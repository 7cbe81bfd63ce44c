/*
 * Turns raw attendee status strings into AttendeeStatus or EventInviteAttendanceState values, and
 * any unmatched string falls to the not-yet-responded case.
 */
@file:JvmName("EventAttendeeStatusKt")

package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.zoho.cliq.chatclient.calendar.domain.entities.EventInviteAttendanceState

/**
 * Accepts either each constant's value or its plain name, so both spellings give the same
 * constant.
 */
fun getAttendeeStatus(status: String): AttendeeStatus {
    return when (status) {
        AttendeeStatus.ACCEPTED.value, "ACCEPTED" -> {
            AttendeeStatus.ACCEPTED
        }
        AttendeeStatus.TENTATIVE.value, "TENTATIVE" -> {
            AttendeeStatus.TENTATIVE
        }
        AttendeeStatus.DECLINED.value, "DECLINED" -> {
            AttendeeStatus.DECLINED
        }
        else -> {
            AttendeeStatus.YET_TO_RESPOND
        }
    }

}

/**
 * Compares against EventAttendeeStatus codes, so "TENTATIVE" gives MightAttend, and a new state
 * object is built on every call.
 */
fun getEventInviteAttendanceState(status: String): EventInviteAttendanceState {
    return when(status) {
        EventAttendeeStatus.ACCEPTED -> EventInviteAttendanceState.Accepted()
        EventAttendeeStatus.DECLINED -> EventInviteAttendanceState.Declined()
        EventAttendeeStatus.MIGHT_ATTEND -> EventInviteAttendanceState.MightAttend()
        else  -> EventInviteAttendanceState.NeedsAction()
    }

}
