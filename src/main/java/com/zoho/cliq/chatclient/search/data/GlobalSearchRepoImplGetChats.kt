/*
 * Searches the local chat history for the global search screen and turns the matching rows into
 * domain chat results. The caller's ignore flags, include and ignore lists, id filter and limit
 * all go to the local data source in one query. The rows are then mapped with the user's name
 * settings. The result is returned as a triple that bundles the mapper's output with the data
 * source's second value.
 */
package com.zoho.cliq.chatclient.search.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.data.mappers.toChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence

suspend fun GlobalSearchRepoImpl.getChatsForSearch(
    cliqUser: CliqUser,
    searchKey: String,
    ignoreDms: Boolean,
    ignoreChannels: Boolean,
    ignoreBots: Boolean,
    ignoreThreads: Boolean,
    chatsToBeIncluded: List<String>,
    chatsToBeIgnored: List<String>,
    filterByChatIds: List<String>,
    limit: Int
): Triple<List<ChatSearch>, Map<String, TemporaryUserPresence>, Map<String, String>> {
    // Read on every call from this user's sync manager; only its module config is used below, to
    // widen the caller's ignore flags.
    val syncConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
    // DMs and channels are also skipped when their module is disabled for this client
    val (chatSearchFromDao, presenceFromDao) = chatsLocalDataSource.getChatHistoryForSearch(
        cliqUser = cliqUser,
        search = searchKey,
        ignoreDms = ignoreDms || !syncConfig.moduleConfig.isDmEnabled(),
        ignoreChannels = ignoreChannels || !syncConfig.moduleConfig.isChannelEnabled(),
        ignoreBots = ignoreBots,
        ignoreThreads = ignoreThreads,
        chatIdsToBeAlsoIncluded = chatsToBeIncluded,
        chatIdsToBeIgnored = chatsToBeIgnored,
        filterByChatIds = filterByChatIds,
        limit = limit
    )
    // Passed to the mapper so that the result rows are built with this user's name settings.
    val userNameConfig = ContactsDataHelper.getUserNameConfig(
        cliqUser = cliqUser
    )
    val mapChatSearch = chatSearchFromDao.toChatSearch(
        cliqUser = cliqUser,
        userNameConfig = userNameConfig
    )
    // The mapper's pair supplies the first two parts of the triple; the data source's second value
    // is passed through unchanged as the third.
    return Triple(mapChatSearch.first, mapChatSearch.second, presenceFromDao)
}
