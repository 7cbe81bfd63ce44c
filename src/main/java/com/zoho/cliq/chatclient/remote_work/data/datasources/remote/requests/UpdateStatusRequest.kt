/*
 * Carries a status change to send as JSON: a required code and message, and an expiry that stays
 * null unless set.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With this flag, Moshi uses UpdateStatusRequestJsonAdapter for this class.
 */
@JsonClass(
    generateAdapter = true
)
data class UpdateStatusRequest(
    @Json(
        name = "code"
    )
    val code: String,
    @Json(
        name = "expiry"
    )
    val expiry: Long? = null,
    @Json(
        name = "message"
    )
    val message: String
)
