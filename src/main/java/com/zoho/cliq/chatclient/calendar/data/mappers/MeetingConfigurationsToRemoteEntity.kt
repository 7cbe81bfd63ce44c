/*
 * Converts domain meeting settings into the remote Configurations payload. Booleans become fixed
 * strings, such as "enabled"/"disabled", "all"/"basic" or "channel"/"thread". The recording
 * audience enum becomes one of four names, and the screen-share and grid-view permissions become
 * lists of audience names. Co-hosts, speakers, recording status and theme id pass through
 * unchanged.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Configurations
import com.zoho.cliq.chatclient.calendar.domain.entities.AccessGridView
import com.zoho.cliq.chatclient.calendar.domain.entities.ChatType
import com.zoho.cliq.chatclient.calendar.domain.entities.MeetingConfigurations
import com.zoho.cliq.chatclient.calendar.domain.entities.StartScreenShare
import com.zoho.cliq.chatclient.calendar.domain.entities.ViewMeetingRecording

/**
 * The reverse of Configurations.toDomainEntity: each flag goes back to the value that mapper reads
 * as true ("enabled", "all", "channel", the audience names), or to its opposite.
 */
fun MeetingConfigurations.toRemoteEntity(): Configurations {
    return Configurations(
        chatAccess = enabledValue(chatAccessForGuestUsers),
        cohostIds = coHosts,
        editWhiteboard = enabledValue(editWhiteBoard),
        gridView = accessGridView.toAudience(),
        reactionView = if (advancedReactions) "all" else "basic",
        recordingAccess = when (viewMeetingRecording) {
            // The when is used as a value with no else branch, so it must cover every
            // ViewMeetingRecording case; a new case will not compile until it gets a name here.
            ViewMeetingRecording.AllParticipants -> "attendees"
            ViewMeetingRecording.HostAndCoHost -> "cohosts"
            ViewMeetingRecording.OnlyHost -> "host"
            ViewMeetingRecording.AllAttendeesAndInvitedUsers -> "invitees"
        },
        recordingStatus = recordingEnabled,
        screenShare = startScreenShare.toAudience(),
        speakers = speakers,
        specialReactions = enabledValue(gestures),
        chatType = if (chatType == ChatType.ContinueInChannel) "channel" else "thread",
        waitingRoom = enabledValue(byPassWaitingRoomForExternalUsers),
        themeId = defaultThemeId
    )
}

private fun enabledValue(enabled: Boolean) = if (enabled) "enabled" else "disabled"

/**
 * Each true flag adds its name in the fixed order cohost, same_org, external_user. For example,
 * coHost false, orgMembers true and externalUsers true gives ["same_org", "external_user"]. All
 * false gives an empty list, not null.
 */
private fun audience(coHost: Boolean, orgMembers: Boolean, externalUsers: Boolean): List<String> =
    listOfNotNull(
        "cohost".takeIf { coHost },
        "same_org".takeIf { orgMembers },
        "external_user".takeIf { externalUsers }
    )

/**
 * StartScreenShare and AccessGridView carry the same three flags, so both build their lists
 * through audience in the same order.
 */
private fun StartScreenShare.toAudience() = audience(coHost, orgMembers, externalUsers)

private fun AccessGridView.toAudience() = audience(coHost, orgMembers, externalUsers)
