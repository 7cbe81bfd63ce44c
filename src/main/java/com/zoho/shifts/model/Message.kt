package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

/**
 * The server's answer to an action (approve, deny, cancel, delete…): the message to show.
 */
@JsonClass(generateAdapter = true)
data class Message(
    val message: String
)
