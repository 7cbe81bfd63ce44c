/*
 * Pairs a message query with its two filter flags; equality covers all three.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

data class MessageSearchResultKey(
    val searchKey: String,
    val includeFileContent: Boolean,
    val includeAllowedChannels: Boolean,
)
