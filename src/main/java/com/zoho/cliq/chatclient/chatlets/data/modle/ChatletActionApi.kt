/*
 * Describes one chatlet action read from JSON; every field is nullable and falls back to null when
 * its key is missing.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatletActionApi(
    val permission: Int? = null,
    val name: String? = null,
    val execution_type: String? = null,
    val admin_status: String? = null,

    val hint: String? = null,
    val level: String? = null,
    val id: String? = null

)
