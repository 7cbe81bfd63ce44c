/*
 * String codes for attendee responses, where MIGHT_ATTEND is sent as "TENTATIVE".
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

object EventAttendeeStatus {
    const val ACCEPTED = "ACCEPTED"
    const val DECLINED = "DECLINED"
    const val MIGHT_ATTEND = "TENTATIVE"
    const val NEEDS_ACTION = "NEEDS-ACTION"
}
