/*
 * Maps an integer code to a StatusType by comparing it against ten listed values in order. Codes
 * that match none of these, for example 3, -1 or 112, fall through to the final branch instead of
 * producing a dedicated result.
 */
package com.zoho.cliq.chatclient.status.domain.entities

fun getStatusType(code: Int): StatusType {
    return if (code == StatusType.CLIQ_CALL.value) {
        StatusType.CLIQ_CALL
    } else if (code == StatusType.ZOHO_MEETING.value) {
        StatusType.ZOHO_MEETING
    } else if (code == StatusType.CALENDAR_EVENT.value) {
        StatusType.CALENDAR_EVENT
    } else if (code == StatusType.SHOWTIME_TRAINING.value) {
        StatusType.SHOWTIME_TRAINING
    } else if (code == StatusType.REMOTE_SESSION.value) {
        StatusType.REMOTE_SESSION
    } else if (code == StatusType.ZOHO_TELEPHONY_SESSION.value) {
        StatusType.ZOHO_TELEPHONY_SESSION
    } else if (code == StatusType.ZOHO_SALESIQ_SESSION.value) {
        StatusType.ZOHO_SALESIQ_SESSION
    } else if (code == StatusType.ZOHO_WEBINAR_SESSION.value) {
        StatusType.ZOHO_WEBINAR_SESSION
    } else if (code == StatusType.ZOHO_VOICE_CALL.value) {
        StatusType.ZOHO_VOICE_CALL
    } else if (code == StatusType.BROADCAST_STATUS.value) {
        StatusType.BROADCAST_STATUS
    } else {
        // Every unmatched code falls back to CLIQ_CALL, so callers cannot tell an unmatched code
        // from 101.
        StatusType.CLIQ_CALL
    }
}
