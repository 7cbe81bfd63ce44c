/*
 * Moshi model of the predicted check-in and check-out values; both keys are required longs.
 */
package com.zoho.cliq.chatclient.probablepresence.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Predict(
    @Json(name = "checked_in")
    val checkedIn: Long,
    @Json(name = "checked_out")
    val checkedOut: Long
)
