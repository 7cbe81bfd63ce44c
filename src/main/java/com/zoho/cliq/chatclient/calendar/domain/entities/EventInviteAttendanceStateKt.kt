/*
 * Converts attendance states to the remote AttendeeStatus enum and reports whether a response has
 * been chosen.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.AttendeeStatus

fun EventInviteAttendanceState.isSelectedState():Boolean {
   return this is EventInviteAttendanceState.Accepted
            || this is EventInviteAttendanceState.Declined
            || this is EventInviteAttendanceState.MightAttend
}
fun EventInviteAttendanceState.getAttendeeStatus():AttendeeStatus {
   // NeedsAction and any other subclass fall to else and map to YET_TO_RESPOND.
   return when(this){
        is EventInviteAttendanceState.Accepted -> AttendeeStatus.ACCEPTED
        is EventInviteAttendanceState.Declined -> AttendeeStatus.DECLINED
        is EventInviteAttendanceState.MightAttend -> AttendeeStatus.TENTATIVE
        else -> AttendeeStatus.YET_TO_RESPOND
    }
}
