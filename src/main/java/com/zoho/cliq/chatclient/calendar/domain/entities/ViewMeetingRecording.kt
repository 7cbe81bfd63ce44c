/*
 * Lists who may view a meeting recording, from the host alone up to all attendees and invited
 * users. Each value carries a UiText string resource for its display label.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText

enum class ViewMeetingRecording(val text : UiText) {
    OnlyHost(
        UiText.StringResource(R.string.only_host)
    ),
    HostAndCoHost(
        UiText.StringResource(R.string.host_and_cohosts)
    ),
    AllParticipants(
        UiText.StringResource(R.string.all_participants)
    ),
    AllAttendeesAndInvitedUsers(
        UiText.StringResource(R.string.all_attended_and_invited_users)
    )
}
