/*
 * Extends Contact with a host flag and an attendance state, passing the other contact fields to
 * the Contact constructor. Equality and hashing add those two fields to the inherited Contact
 * result.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.contacts.Contact

class EventAttendee(
    displayName: String,
    fullName: String?=null,
    zuid: String,
    status: Int?,
    statusType: Int,
    statusMessage: String?=null,
    email: String?=null,
    department: String?=null,
    designation: String?=null,
    val isHost: Boolean = false,
    val attendeeStatus: EventInviteAttendanceState,
): Contact(
    zuid,
    displayName,
    fullName,
    status,
    statusType,
    email,
    statusMessage = statusMessage,
    department = department,
    designation = designation
) {
    /**
     * The type check means a plain Contact is never equal to an attendee, even with matching
     * contact fields.
     */
    override fun equals(other: Any?): Boolean {
         return (other is EventAttendee && super.equals(other) && isHost==other.isHost && attendeeStatus == other.attendeeStatus)
    }

    override fun hashCode(): Int {
        // Int addition wraps silently if the sum overflows, which is harmless for a hash.
        return super.hashCode()+ isHost.hashCode() + attendeeStatus.hashCode()
    }
}
