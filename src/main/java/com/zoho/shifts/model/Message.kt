package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

/**
 * The server's answer to an action (approve, deny, cancel, delete…): a message that may be absent.
 */
@JsonClass(generateAdapter = true)
data class Message(
    val message: String?
)
