/*
 * Recent-search record made of a non-null tag list and its last-access time.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

data class RecentTagSearchEntity(
    val tags: List<TagsEntity>,
    override val lastAccessedTime: Long,
) : RecentSearchBaseEntity(lastAccessedTime)
