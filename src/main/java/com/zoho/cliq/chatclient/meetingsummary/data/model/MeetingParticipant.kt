/*
 * Holds a meeting's participants split into host, co-host, joined attendee and invited lists.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class MeetingParticipant(
    val hostList: List<ParticipantData?>,
    val coHostList: List<ParticipantData?>,
    val attendeesList: List<ParticipantData?>,
    val invitedUsersList: List<ParticipantData?>
)
