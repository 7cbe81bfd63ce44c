/*
 * Turns each recent-search detail record from upstream into one list of domain recent searches and
 * emits that list downstream. For tag searches, emit first collects the bot, channel and chat ids
 * the tags mention. It then loads bot photos, channel photo details and entity ids for them in
 * bulk, and builds lookup maps. Chat searches are mapped with the lookup maps already carried on
 * the record instead.
 */
package com.zoho.cliq.chatclient.search.data

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.data.mappers.getBotPhotoUrl
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.FromToTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.InEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentChatSearchEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentSearchDetailsEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagSearchEntity
import com.zoho.cliq.chatclient.search.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.search.domain.entities.RecentSearch
import com.zoho.messenger.api.BaseChatAPI
import kotlinx.coroutines.flow.FlowCollector

class TopRecentSearchesCollector(
    private val collector: FlowCollector<List<RecentSearch>>,
    private val repo: GlobalSearchRepoImpl,
    private val cliqUser: CliqUser,
) : FlowCollector<RecentSearchDetailsEntity> {

    /**
     * Runs once per upstream record and suspends until the downstream emit returns; all lookups
     * and maps are rebuilt for each record.
     */
    override suspend fun emit(value: RecentSearchDetailsEntity) {
        // Bot chat ids come from In tags and bot user ids from From/To tags; both lists feed a
        // single bot lookup.
        val botChatIds = ArrayList<String>()
        val botUserIds = ArrayList<String>()
        val channelChatIds = ArrayList<String>()
        // Both CHAT and ENTITYCHAT In tags land here and are resolved to entity ids later.
        val entityChatIds = ArrayList<String>()

        // Gather the ids referenced by tag searches so their photo details can be looked up in bulk
        value.entities.forEach { entity ->
            when (entity) {
                is RecentTagSearchEntity -> {
                    entity.tags.forEach { internalEntity ->
                        when (internalEntity) {
                            is FromToTagEntity -> {
                                // A From/To tag is collected only when it points at a bot; other
                                // types need no bulk lookup here.
                                if (internalEntity.cType == BaseChatAPI.handlerType.BOT.numericType) {
                                    botUserIds.add(internalEntity.id)
                                }
                            }
                            is InEntity -> {
                                // In tags whose chat type matches none of these four branches are
                                // not collected.
                                if (internalEntity.chatType == BaseChatAPI.handlerType.BOT.numericType) {
                                    botChatIds.add(internalEntity.chatId)
                                } else if (internalEntity.chatType == BaseChatAPI.handlerType.CHANNEL.numericType) {
                                    channelChatIds.add(internalEntity.chatId)
                                } else if (internalEntity.chatType == BaseChatAPI.handlerType.CHAT.numericType) {
                                    entityChatIds.add(internalEntity.chatId)
                                } else if (internalEntity.chatType == BaseChatAPI.handlerType.ENTITYCHAT.numericType) {
                                    entityChatIds.add(internalEntity.chatId)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Called even when both id lists are empty.
        val resultBotDetails = repo.botsLocalDataSource.getBotAndPhotoUrl(
            cliqUser = cliqUser,
            chatIds = botChatIds,
            botIds = botUserIds
        )
        val resultChannelDetails = repo.channelsLocalDataSource.getChannelPhotoDetails(
            cliqUser = cliqUser,
            chatIds = channelChatIds
        )
        // Channels without a chat id cannot be matched and are dropped; if a chat id repeats,
        // toMap keeps the last row.
        val channelDetailsMap = resultChannelDetails.mapNotNull { channel -> channel.chatId?.let { it to channel } }.toMap()
        // The same bot rows are keyed two ways, by id and by chat id. If a key repeats, associate
        // keeps the last row.
        // Bots without an id (or chat id) have no key to be looked up by, so they are left out.
        val botIdPhotoUrlMap = resultBotDetails.mapNotNull { bot -> bot.id?.let { it to getBotPhotoUrl(cliqUser, bot.type, bot.photoId, bot.storeAppId) } }.toMap()
        val botChatIdPhotoUrlMap = resultBotDetails.mapNotNull { bot -> bot.chatId?.let { it to getBotPhotoUrl(cliqUser, bot.type, bot.photoId, bot.storeAppId) } }.toMap()
        // Queried only when there are chat or entity-chat ids; otherwise the tag mapper receives
        // null rather than an empty map.
        val chatIdEntityIdMap = if(entityChatIds.isNotEmpty()) ChatHistoryQueries.getEntityIds(cliqUser, entityChatIds) else null
        collector.emit(
            value.entities.mapNotNull { entity ->
                when (entity) {
                    is RecentChatSearchEntity -> {
                        // Only a NullPointerException is caught. That one chat entry is logged and
                        // left out, while the rest of the list is still emitted; other exceptions
                        // propagate out of emit.
                        try {
                            RecentSearch.Chat(
                                entity.toDomainEntity(
                                    cliqUser = cliqUser,
                                    userIdToChatIdMap = value.userIdToChatIdMap,
                                    userNameConfig = repo.contactsLocalDataSource.getUserNameConfig(cliqUser),
                                    userIdToBasicDetailsMap = value.userIdToBasicDetailsMap,
                                    channelIdToChannelEntitiesMap = value.channelIdToPhotoDetailsMap,
                                    botIdToPhotoDetailsMap = value.botIdToPhotoDetailsMap,
                                    chatIdToEntityIdMap = value.chatIdToEntityIdMap,
                                )
                            )
                        } catch (ex: NullPointerException) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex))
                            null
                        }
                    }
                    is RecentTagSearchEntity -> {
                        // Every tag in the search is mapped; no tag is dropped at this step.
                        RecentSearch.Tags(
                            searchData = entity.tags.map {
                                it.toDomainEntity(
                                    botsUserIdAndPhotoMap = botIdPhotoUrlMap,
                                    botsChatIdAndPhotoMap = botChatIdPhotoUrlMap,
                                    channelChatIdVsChannelDetailMap = channelDetailsMap,
                                    entityChatIdVsUrlMap = chatIdEntityIdMap
                                )
                            }
                        )
                    }
                    else -> null
                }
            }
        )
    }
}
