/*
 * Recent-search record for a chat, passing its last-access time up to RecentSearchBaseEntity.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

data class RecentChatSearchEntity(
    val pkId: Int = 0,
    val id: String,
    val type: Int,
    val title: String,
    val isOneToOneChat: Boolean = false,
    override val lastAccessedTime: Long,
) : RecentSearchBaseEntity(lastAccessedTime)
