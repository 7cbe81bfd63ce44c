package com.zoho.cliq.chatclient.chatlets.domain

/**
 * Every field is non-null because the mapper fills absent API values with defaults.
 */
data class MessageAction(
    val permission: Int,
    val name: String,
    val maxSelections: Int,
    val id: String,
    val executionType: String,
    val hint: String,
    val level: String,
    val adminStatus: String,
    val allowedMessageTypes: List<String>
)
