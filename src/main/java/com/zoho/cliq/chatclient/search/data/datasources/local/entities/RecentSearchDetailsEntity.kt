/*
 * Pairs a list of recent-search records with lookup maps keyed by user, channel, bot or chat id,
 * which supply the contact, photo and id details shown beside each record. Any of these maps may
 * be null.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.zoho.cliq.chatclient.bots.data.datasources.local.entities.BotPhotoDetailsEntity
import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.ChannelPhotoDetailsEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity

data class RecentSearchDetailsEntity(
    val entities: List<RecentSearchBaseEntity>,
    val userIdToChatIdMap: Map<String, String>?,
    val userIdToBasicDetailsMap: Map<String,ContactsBasicEntity>?,
    val channelIdToPhotoDetailsMap: Map<String, ChannelPhotoDetailsEntity>?,
    val botIdToPhotoDetailsMap: Map<String, BotPhotoDetailsEntity>?,
    val chatIdToEntityIdMap: Map<String,String>?
)
