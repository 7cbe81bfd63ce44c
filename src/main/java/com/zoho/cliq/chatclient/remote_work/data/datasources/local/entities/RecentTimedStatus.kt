/*
 * Gson-mapped status code, message and timeout duration, where identity rests on code and message
 * only.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities

import com.google.gson.annotations.SerializedName

data class RecentTimedStatus(
    @SerializedName("code") var statusCode: Int,
    @SerializedName("message") var message: String,
    @SerializedName("duration") var timeOutDuration: Long = 900000L
) {
    /**
     * Duration is ignored, so two entries that differ only in duration are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other !is RecentTimedStatus -> false
            statusCode != other.statusCode || message != other.message -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = 7
        // For code 1: 31*7+1 = 218, then 31*218 plus the message hash.
        result = 31 * result + statusCode
        result = 31 * result + message.hashCode()
        return result
    }
}
