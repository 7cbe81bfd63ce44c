/*
 * Reads and writes one user's recent-search history in that user's Room database: chat and tag
 * searches, relevance records, deletion and pruning. Every method gets the database from
 * SqlToRoomDatabase.getDatabase, using the app context and the given CliqUser, and then calls a
 * DAO. getTopRecentSearches combines two live flows, recent chats and recent tags. On each
 * emission it groups chat ids by type, loads lookup maps for their display details, and returns
 * one RecentSearchDetailsEntity sorted newest first. Only the relevance and pruning methods switch
 * to Dispatchers.IO here.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.SearchRelevanceEntity
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentChatSearchEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentSearchDetailsEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagSearchEntity
import com.zoho.cliq.chatclient.utils.preferences.ModulePermissionUtil
import com.zoho.messenger.api.BaseChatAPI
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Holds no fields, so results depend only on the arguments; the database is looked up again on
 * every call.
 */
class GlobalSearchLocalDataSource @Inject constructor()  {

    suspend fun deleteRecentSearch(cliqUser: CliqUser) = SqlToRoomDatabase.getDatabase(
        CliqSdk.appContext, cliqUser
    ).recentSearchDao().clearAll()

    suspend fun deleteChatSearch(cliqUser: CliqUser, chatId: String) = SqlToRoomDatabase.getDatabase(
        CliqSdk.appContext, cliqUser
    ).recentSearchDao().deleteChatSearch(chatId)

    suspend fun deleteTagSearch(cliqUser: CliqUser, recentTagEntity: RecentTagEntity) = SqlToRoomDatabase.getDatabase(
        CliqSdk.appContext, cliqUser
    ).recentSearchDao().deleteTagSearch(recentTagEntity)

    suspend fun insertTagSearch(cliqUser : CliqUser, recentTagSearchEntity: RecentTagSearchEntity) {
        SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).recentSearchDao().insertTagSearch(recentTagSearchEntity)
    }
    suspend fun insertChatSearch(cliqUser : CliqUser, recentChatSearch: RecentChatSearchEntity) {
        SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).recentSearchDao().insertChatSearch(recentChatSearch)
    }

   fun getTopRecentSearches(
       cliqUser: CliqUser,
       limit: Int
   ): Flow<com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentSearchDetailsEntity> {

       val dao = SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).recentSearchDao()

       // The WHERE clause comes from ModulePermissionUtil, and limit goes straight into the SQL;
       // for example, limit 5 ends the query with "LIMIT 5". distinctUntilChanged drops emissions
       // whose chat list equals the previous one, so the lookups below are not rerun for those.
       val recentChatsFlow = dao.getRecentChatSearches(
           androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM recent_chat_search WHERE " + ModulePermissionUtil.getNewRecentChatsPermissionQuery(cliqUser) + " ORDER BY last_accessed_time DESC LIMIT ${limit}")
       ).distinctUntilChanged()
       // The tag flow gets the same limit but no distinctUntilChanged, so each of its emissions
       // reruns the whole block.
       val recentTagsFlow = dao.getRecentTags(limit)

       // combine first runs the block once both flows have emitted, then again whenever either
       // flow emits, pairing it with the other flow's latest list.
       return kotlinx.coroutines.flow.combine(recentChatsFlow, recentTagsFlow) { chats, tags ->

           // Group chat ids by type so their display details can be loaded in bulk
           val cliqChatOneToOneChatIds = arrayListOf<String>()
           val channelOCIds = arrayListOf<String>()
           val botChatIds = arrayListOf<String>()
           val entityChatIds = arrayListOf<String>()
           chats.forEach {
               // CHAT rows count only when isOneToOneChat is true. Other CHAT rows and unlisted
               // types get no detail lookup but still stay in entities.
               if (it.type == BaseChatAPI.handlerType.CHAT.numericType && it.isOneToOneChat) {
                   cliqChatOneToOneChatIds.add(it.id)
               } else if (it.type == BaseChatAPI.handlerType.CHANNEL.numericType) {
                   channelOCIds.add(it.id)
               }else if(it.type == BaseChatAPI.handlerType.BOT.numericType) {
                   botChatIds.add(it.id)
               }else if(it.type == BaseChatAPI.handlerType.ENTITYCHAT.numericType){
                   entityChatIds.add(it.id)
               }

           }

           // Each map is null, not empty, when no id of its kind exists, and its query is then
           // skipped entirely.
           val oneToOneChats = if (cliqChatOneToOneChatIds.isNotEmpty()) {
               ChatHistoryQueries.getOneToOneChatIds(cliqUser, cliqChatOneToOneChatIds)
           } else {
               null
           }

           // The one-to-one chat ids are passed to the contact lookup, and the results are keyed
           // by each entity's zuid.
           val contactBasic = if (cliqChatOneToOneChatIds.isEmpty()) {
               null
           } else {
               SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser)
               .roomContactsDao().getContactsBasicEntities(cliqChatOneToOneChatIds).associateBy { it.zuid }
           }

           val channels = if (channelOCIds.isEmpty()) {
               null
           } else {
               // orEmpty means that once channel ids exist, channels is a map and never null, even
               // if no rows match.
               SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser)
               .roomChannelDao().getChannelPhotoDetailsByOcIds(channelOCIds).orEmpty().associateBy { it.ocId }
           }
           val entityChats = if(entityChatIds.isNotEmpty()){
               ChatHistoryQueries.getEntityIds(cliqUser,entityChatIds)
           }else{
               null
           }
           val botMembers = if (botChatIds.isEmpty()) {
               null
           } else {
               // An empty list goes first and the bot chat ids second; the results are keyed by
               // id.
               SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser)
               .roomBotDao().getBotPhotoDetailsForChatIds(emptyList(),botChatIds).associateBy { it.id }
           }
           // Each source is already capped at limit, so at most twice limit rows get sorted. For
           // example, with limit 3, chats at 90, 70, 50 and tags at 80, 60, 40 keep 90, 80, 70.
           // The maps above still cover chats dropped here.
           val combinedListVar = (chats + tags)
               .sortedByDescending { it.lastAccessedTime }.take(limit)

           RecentSearchDetailsEntity(
               entities = combinedListVar,
               userIdToChatIdMap = oneToOneChats,
               userIdToBasicDetailsMap = contactBasic,
               channelIdToPhotoDetailsMap = channels,
               botIdToPhotoDetailsMap = botMembers,
               chatIdToEntityIdMap = entityChats
           )
       }
   }

    /**
     * Returns whatever Long the DAO insert yields.
     */
    suspend fun insertSearchRelevance(cliqUser: CliqUser, relevanceData: SearchRelevanceEntity): Long {
        return kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).recentSearchDao()
                .insertRelevanceSearch(relevanceData)
        }
    }

    /**
     * Returns null when the DAO finds no relevance row for searchKey.
     */
    suspend fun getSearchRelevance(cliqUser: CliqUser, searchKey: String): SearchRelevanceEntity? {
        return kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).recentSearchDao()
                .getSearchRelevance(searchKey)
        }
    }

    /**
     * limit is passed unchanged to the DAO, which decides what counts as old.
     */
    suspend fun clearOldSearchHistory(cliqUser: CliqUser, limit : Int) {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).recentSearchDao().clearOldSearchHistory(limit)
        }
    }

}
