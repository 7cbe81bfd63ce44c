/*
 * Maps remote call participant records to ParticipantData, groups them by role and search match
 * into a MeetingParticipant, and takes a short preview list from that result.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

import com.zoho.cliq.chatclient.calls.data.remote.entities.ParticipantsRemoteData

fun List<ParticipantsRemoteData>.toParticipantList(): List<ParticipantData> {
    return this.map { it.toParticipantData() }
}

fun ParticipantsRemoteData.toParticipantData(): ParticipantData {
    return ParticipantData(
        end_time = this.endTime,
        id = this.id,
        name = this.name,
        role = this.role,
        start_time = this.startTime
    )
}

// Hosts and co-hosts whose names match searchKey are split out first; of the rest, joined
// attendees (sorted by join time) and invited users are kept only when their names match.
fun List<ParticipantData>.filterParticipants(searchKey: String): MeetingParticipant {
    val (hostAndCohosts, attendees) = this.partition { (it.role == "host" || it.role == "cohost") && it.name?.contains(searchKey, true) == true }
    val (host, cohosts) = hostAndCohosts.partition { it.role == "host" }
    // Only non-host entries whose start_time and end_time are both set (not -1) count as joined.
    // Everything else lands in inviteds and is kept only on a name match, so hosts or co-hosts
    // whose names miss are dropped.
    val (joinedMembers, inviteds) = attendees.partition { it.start_time != -1L && it.end_time != -1L && it.role != "host" && it.role != "cohost" }
    val joinedSortedMembers = joinedMembers.sortedBy { it.start_time }.filter {
        it.name?.contains(searchKey, true) == true
    }
    val invitedMembers = inviteds.filter {
        it.name?.contains(searchKey, true) == true
    }

    return MeetingParticipant(
        hostList = host, coHostList = cohosts, attendeesList = joinedSortedMembers, invitedUsersList = invitedMembers
    )
}

/**
 * Preview order is hosts, co-hosts, then joined attendees; invited users are never included, so
 * fewer than 5 return when those lists are short.
 */
fun MeetingParticipant.takeOnly5():List<ParticipantData?>{
    return (this.hostList + this.coHostList + this.attendeesList).take(5)
}
