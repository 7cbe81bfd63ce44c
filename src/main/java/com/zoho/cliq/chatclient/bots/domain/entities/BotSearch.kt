/*
 * Search result entity for a bot, built by the cursor mapper; as a data class its equality covers
 * every constructor field, and sandBox defaults to false.
 */
package com.zoho.cliq.chatclient.bots.domain.entities

import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch

data class BotSearch(
    val id: String,
    val name: String?,
    val description: String?,
    val photoId: String?,
    val chatId: String?,
    val type: Int,
    val botPhotoUrl: String?,
    val creatorName: String?,
    val subscribed: Int,
    val appName: String?,
    val sandBox: Boolean = false,
    val storeAppId: String?
) : BaseSearch()
