/*
 * Holds one message action read from JSON: nine nullable properties that all default to null, so
 * any subset of keys may be missing.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageActionApi(
    val permission: Int? = null,
    val name: String? = null,
    val max_selections: Int? = null,
    val id: String? = null,
    val execution_type: String? = null,
    val hint: String? = null,
    val level: String? = null,
    val admin_status: String? = null,
    val allowed_message_types: List<String>? = null
)
