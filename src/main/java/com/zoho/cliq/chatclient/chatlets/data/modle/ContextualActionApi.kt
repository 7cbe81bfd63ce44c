/*
 * Holds one contextual action parsed from JSON. Every property is nullable and defaults to null,
 * so any key may be absent.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContextualActionApi (
    val permission: Int? = null,
    val name: String? = null,
    val type: String? = null,
    val execution_type: String? = null,
    val admin_status: String? = null,
    val hint: String? = null,
    val level: String? = null,
    val id: String? = null
)
