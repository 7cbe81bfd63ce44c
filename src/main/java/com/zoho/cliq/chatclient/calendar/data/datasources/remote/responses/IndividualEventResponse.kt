/*
 * Maps remote attendees to calendar Attendee objects and orders them for display.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.zoho.cliq.chatclient.api.CliqUser

fun List<Attendee>.toAttendeesList(): List<com.zoho.cliq.chatclient.calendar.Attendee> {
    return this.map { attendee ->
        com.zoho.cliq.chatclient.calendar.Attendee(
            dName = attendee.name,
            email = attendee.email,
            status = attendee.status,
            zuid = attendee.id
        )
    }
}

/**
 * Each key is -1 on a match and 1 otherwise, and later keys only break ties: host, then the
 * signed-in user, then accepted, tentative and declined. So a declined host still comes before an
 * accepted current user, and sortedWith keeps equal attendees in input order.
 */
fun List<Attendee>.sortByAvailability(cliqUser: CliqUser, hostId: String?): List<Attendee>{
    return this.sortedWith(
        compareBy (
            { if(hostId == it.id) -1 else 1 },
            { if(cliqUser.zuid == it.id) -1 else 1 },
            { if(it.status == AttendeeStatus.ACCEPTED.value) -1 else 1 },
            { if(it.status == AttendeeStatus.TENTATIVE.value) -1 else 1},
            { if(it.status == AttendeeStatus.DECLINED.value) -1 else 1},
        )
    )
}
