/*
 * Wrapper whose only property is the "data" object, parsed as ParticipantsData; it may be null.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Participants(
    @Json(name = "data") val participantsData: ParticipantsData?
)
