/*
 * Moshi response model: permission is required, while predict, timezone and type are nullable.
 */
package com.zoho.cliq.chatclient.probablepresence.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProbablePresenceResponse(
    val permission: Permission,
    val predict: Predict?,
    val timezone: Timezone?,
    val type: String?
)
