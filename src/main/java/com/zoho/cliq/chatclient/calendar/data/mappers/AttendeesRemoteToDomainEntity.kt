/*
 * Builds a domain attendee from a remote attendee, preferring fields from the matched contact when
 * one is given. It throws NullPointerException when no usable name or id exists, and it turns the
 * raw RSVP status into an invite state.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attendee
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.AttendeeStatus
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.getAttendeeStatus
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttendee
import com.zoho.cliq.chatclient.calendar.domain.entities.EventInviteAttendanceState
import com.zoho.cliq.chatclient.contacts.Contact

/**
 * The name comes from contact.displayName, falling back to the attendee's own name. The id falls
 * back to the email, so an attendee with no id is keyed by email. When restrictEmail is true the
 * email is set to null. When there is no contact, statusType defaults to 1. A null status is
 * treated as YET_TO_RESPOND before it is converted.
 */
internal fun Attendee.toDomainEntity(contact: Contact?, eventId:String?, isHost:Boolean,restrictEmail:Boolean):EventAttendee {
    val attendeeNameToUse = contact?.displayName ?: name
    val attendeeIdToUse = id ?: email
    if (attendeeNameToUse.isNullOrEmpty() || attendeeIdToUse.isNullOrEmpty()) {
        throw NullPointerException(
            "Attendee name or ID is null or empty for eventId: $eventId nameLen: " +
            "${attendeeNameToUse?.length} idLen: ${attendeeIdToUse?.length}"
        )
    }

    return EventAttendee(
        displayName = attendeeNameToUse,
        fullName = contact?.fullName,
        zuid = attendeeIdToUse,
        status = contact?.status,
        statusType = contact?.statusType ?: 1,
        email = if(restrictEmail) null else email,
        department = contact?.department,
        designation = contact?.designation,
        isHost = isHost,
        attendeeStatus = getEventInviteState(getAttendeeStatus(status ?: AttendeeStatus.YET_TO_RESPOND.value))
    )
}

/**
 * Only DECLINED, ACCEPTED and TENTATIVE get their own states. YET_TO_RESPOND, and any other value,
 * becomes NeedsAction.
 */
private fun getEventInviteState(attendeeState: AttendeeStatus): EventInviteAttendanceState{
    val state = when(attendeeState){
        AttendeeStatus.DECLINED -> EventInviteAttendanceState.Declined()
        AttendeeStatus.ACCEPTED -> EventInviteAttendanceState.Accepted()
        AttendeeStatus.TENTATIVE -> EventInviteAttendanceState.MightAttend()
        else -> EventInviteAttendanceState.NeedsAction()
    }
    return state
}
