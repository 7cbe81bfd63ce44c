/*
 * Holds an action record read from JSON: seven nullable properties that default to null, so any of
 * them may be absent.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostMessageActionApi(
    val permission: Int? = null,
    val name: String? = null,
    val execution_type: String? = null,
    val admin_status: String? = null,
    val hint: String? = null,
    val level: String? = null,
    val id: String? = null
)
