/*
 * Maps a status type code to its override flag and reports the status as admin locked when that
 * flag is false.
 */
@file:JvmName("UnifiedStatusConfigurationsKt")

package com.zoho.cliq.chatclient.status.domain.entities

/**
 * returns whether the status is locked by the admin, i.e. not overridable by custom status
 */
fun UnifiedStatusConfigurations.isAdminLocked(sType: Int): Boolean {
    // Codes below CLIQ_CALL, and codes matching none of the listed types, are reported as
    // unlocked.
    return if (sType < StatusType.CLIQ_CALL.value) {
        false
    } else if (sType == StatusType.CLIQ_CALL.value) {
        // For example, with callStatusOverride false, a CLIQ_CALL status returns true.
        !callStatusOverride
    } else if (sType == StatusType.CALENDAR_EVENT.value) {
        !calendarStatusOverride
    } else if (sType == StatusType.ZOHO_MEETING.value) {
        !meetingStatusOverride
    } else if (sType == StatusType.ZOHO_WEBINAR_SESSION.value) {
        !webinarStatusOverride
    } else if (sType == StatusType.REMOTE_SESSION.value) {
        !remoteSessionOverride
    } else if (sType == StatusType.BROADCAST_STATUS.value) {
        !broadcastStatusOverride
    } else {
        false
    }
}
