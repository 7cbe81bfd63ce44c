/*
 * Carries one page of message search results for a key with paging state, option flags, optional
 * tag filters and a timestamp.
 */
package com.zoho.cliq.chatclient.search.domain.entities

data class MessageSearchResult(
    val searchKey: String,
    val messages: List<MessageSearch>,
    val currentPage: Int,
    val hasMore: Boolean,
    val includeFileContent: Boolean,
    val includeAllowedChannels: Boolean,
    val messageTagSearchParams: MessageTagSearchParams? = null,
    val lastModifiedTime: Long
)
