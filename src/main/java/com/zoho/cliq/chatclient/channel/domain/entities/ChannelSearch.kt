/*
 * Holds one channel search result as a BaseSearch subtype, and data-class equality compares all
 * nine fields.
 */
package com.zoho.cliq.chatclient.channel.domain.entities

import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch

data class ChannelSearch(
    val ocId: String,
    val photoId: String?,
    val name: String,
    val description: String?,
    val type: Int,
    val st: Int,
    val chatId: String?,
    val status: Int,
    val orgId: String?
) : BaseSearch()
