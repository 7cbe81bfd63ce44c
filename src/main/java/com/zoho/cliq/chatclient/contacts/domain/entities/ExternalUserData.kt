/*
 * Holds one category's list of external users with an optional presence map, the search query, and
 * nextToken and hasMore for paging.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

data class ExternalUserData(
    val category: ExternalUserCategories,
    val users: List<ExternalUser> = emptyList(),
    val presenceData: Map<String, TemporaryUserPresence>? = null,
    val query: String? = null,
    val nextToken: String? = null,
    val hasMore: Boolean = false
)
