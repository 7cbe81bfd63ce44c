/*
 * Maps each RSVP choice to the lowercase string that the status URL path uses.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

enum class AttendeeStatus(val value: String) {
    ACCEPTED("accepted"),
    TENTATIVE("tentative"),
    DECLINED("declined"),
    YET_TO_RESPOND("yet_to_respond")
}
