/*
 * Builds the relative attendance-prediction path for one user; a null userId is written into the
 * path as the text null.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.remote.retrofit

object ProbablePresenceEndPoints {
    fun getProbablePresenceDetails(userId: String?): String {
        return "/api/v2/reports/attendance/users/${userId}/predict"
    }
}
