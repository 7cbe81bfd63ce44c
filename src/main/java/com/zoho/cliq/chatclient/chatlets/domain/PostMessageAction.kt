package com.zoho.cliq.chatclient.chatlets.domain

/**
 * Fields are non-null because the mapper substitutes -1 or an empty string when a value is absent.
 */
data class PostMessageAction(
    val permission: Int,
    val name: String,
    val executionType: String,
    val adminStatus: String,
    val hint: String,
    val level: String,
    val id: String
)
