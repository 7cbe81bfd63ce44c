/*
 * Builds thread search results and a display-name table for their senders. Matching threads are
 * fetched first, and their parent channels are loaded in one query to set each entity's channel
 * type. Each thread's last-message info is then scanned for sender zuids, which are pooled into a
 * set. All those zuids are resolved to names with a single contacts query, and the entity list is
 * returned with a zuid-to-name table.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chats.data.datasources.local.entities.ThreadWithChannelDataEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.messenger.api.BaseChatAPI
import java.util.Hashtable

suspend fun ChatHistoryLocalDataSource.getAllThreadsForSearch(
    cliqUser: CliqUser,
    search: String?,
    includeChatIds: List<String>?,
    limit: Int
) :Pair<ArrayList<ThreadWithChannelDataEntity>, Hashtable<String,String>>{
    val threadSearchList = ThreadUtil.fetchAllThreadsListForSearch(cliqUser, search, includeChatIds, limit)
    val parentChatIds = threadSearchList.map { it.parentChatId }

    // One batched lookup for every parent id, not one query per thread.
    val channelEntities = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChannelDao().fetchChannelsByIds(parentChatIds)

    // If two channel rows share a chatId, associateBy keeps the last one.
    val channelMap = channelEntities.associateBy { it.chatId }

    val threadEntities = mutableListOf<ThreadWithChannelDataEntity>()
    val senderZuids = mutableSetOf<String>()

    threadSearchList.forEach { threadSearch ->
        val channelEntity = channelMap[threadSearch.parentChatId]

        // A thread whose parent channel was not found is treated as a private channel, and null
        // titles and sender ids become empty strings.
        val entity = ThreadWithChannelDataEntity(
            chatId = threadSearch.threadChatId,
            title = threadSearch.threadTitle ?: "",
            parentTitle = threadSearch.threadParentTitle ?: "",
            isClosed = threadSearch.isThreadClosed,
            chatType = BaseChatAPI.handlerType.THREADCHAT.numericType,
            isFollower = threadSearch.isFollowed,
            actPartSenderId = threadSearch.threadParentMsgSenderId ?: "",
            followersCount = threadSearch.followersCount,
            lMsgInfo = threadSearch.threadLMInfo,
            lmTime = threadSearch.threadLMTime,
            parentChannelType = channelEntity?.type ?: ChannelTypes.PRIVATE_CHANNEL.channelType,
            threadScore = threadSearch.threadScore
        )

        val zuids = ChatHistoryUtil.getZuidsForDName(
            cliqUser,
            entity.lMsgInfo,
            BaseChatAPI.handlerType.THREADCHAT.numericType,
            null,
            false
        )
        // Zuids go into a set, so a sender named in many threads is looked up only once.
        if (zuids.isNotEmpty()) {
            senderZuids.addAll(zuids)
        }

        threadEntities.add(entity)
    }

    val senderDNames = Hashtable<String, String>()
    val nameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
    // With no zuids the contacts query is skipped and an empty name table is returned.
    if (senderZuids.isEmpty()) return Pair(ArrayList(threadEntities), senderDNames)

    val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
    val contactsBasicEntities =
        db.roomContactsDao().getContactsBasicEntities(senderZuids.toList())

    contactsBasicEntities.forEach {
        val dName = nameConfig.getFinalResolvedDName(
            it.firstNameFromWms,
            it.lastNameFromWms,
            it.displayNameFromWms,
            it.firstName,
            it.lastName,
            it.fullName,
            it.dName,
            it.nickName,
            it.dName
        )
        // Zuids whose resolved name is empty get no entry, so callers see a missing key rather
        // than a blank name.
        if (dName.isNotEmpty()) {
            senderDNames[it.zuid] = dName
        }
    }

    // The entities are copied into an ArrayList to fit the declared return type, in the order the
    // threads were fetched.
    return Pair(ArrayList(threadEntities), senderDNames)
}
