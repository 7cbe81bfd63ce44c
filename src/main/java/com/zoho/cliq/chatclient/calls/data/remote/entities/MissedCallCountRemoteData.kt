/*
 * Gson target pairing a missed-call count with its last-viewed time, both read from keys prefixed
 * with 121_.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

import com.google.gson.annotations.SerializedName

data class MissedCallCountRemoteData(@SerializedName("121_last_viewed_time")val lastSeenTime: Long,
                                              @SerializedName("121_missed_calls_count")val missedCallCount: Int)
