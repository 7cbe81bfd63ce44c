/*
 * Common parent for recent-search records, holding only the last-access timestamp.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

open class RecentSearchBaseEntity(
    open val lastAccessedTime: Long,
)
