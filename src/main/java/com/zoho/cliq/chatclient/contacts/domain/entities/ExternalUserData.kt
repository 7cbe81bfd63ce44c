package com.zoho.cliq.chatclient.contacts.domain.entities

/**
 * The defaults describe an empty result with no presence map, search key or next token.
 */
data class ExternalUserData(
    val category: ExternalUserCategories,
    val result: List<ExternalUser> = emptyList(),
    val presenceMap: Map<String, TemporaryUserPresence>? = null,
    val searchKey: String? = null,
    val nextToken: String? = null,
    val hasMoreToLoad: Boolean = false
)
