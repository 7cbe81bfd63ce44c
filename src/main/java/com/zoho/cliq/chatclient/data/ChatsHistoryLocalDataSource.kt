/*
 * Reads a signed-in user's conversations from the local chat database and maps each row to a typed
 * Chat value: channel, entity, bot, guest, group, direct message or thread. SQL is built as
 * strings, with single quotes in user input doubled, and is run through CursorUtility.
 * getConversationsList runs three lookups at once on the IO dispatcher: joined channels,
 * chat-history rows and open or followed threads. It then merges them up to a limit. The Cursor
 * extensions getChannelChat and getChat read the current row only, so callers must first move the
 * cursor onto a row.
 */
package com.zoho.cliq.chatclient.data

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.Channel
import com.zoho.cliq.chatclient.channel.PermissionUtil
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import java.util.Enumeration
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ChatsHistoryLocalDataSource {

    // Looks the chat up as a channel first, then in the chat history, then as a thread
    suspend fun getBasicChatDetails(cliqUser: CliqUser, chatId: String): Chat? {
        // The lookups run one after another, and a later one runs only when the earlier one
        // returned null. Passing true to getChat leaves out channel-typed history rows, so a
        // channel shows up only through the zohochannel table.
        return getChannelChat(cliqUser, chatId)
            ?: getChat(cliqUser, chatId, true)
            ?: ThreadUtil.fetchThreadDataByTcId(cliqUser, chatId)?.let { it ->
                ThreadChat(
                    chatId,
                    it.threadTitle ?: "",
                    it.threadParentTitle,
                    it.msgUid,
                    it.parentChatId,
                    it.followersCount
                )
            }
    }

    /**
     * Returns only the Chat half of the pair from Cursor.getChat, so any mention ids gathered for
     * the row are dropped.
     */
    private suspend fun getChat(
        user: CliqUser,
        chatId: String,
        isOnlyChat: Boolean
    ): Chat? {
        return withContext(Dispatchers.IO) {
            // Quotes in the id are doubled so that an id such as a'b becomes the SQL literal
            // 'a''b' and cannot end the string early.
            val selectionList = StringBuilder("CHATID = '${chatId.replace("'", "''")}'")

            if (isOnlyChat) {
                selectionList.append(" AND CTYPE != ${BaseChatAPI.handlerType.CHANNEL.numericType}")
            }

            val query = "SELECT * FROM zohochathistory WHERE $selectionList LIMIT 1"
            val cursor = CursorUtility.executeRawQuery(user, query)
            val userNameConfig = ContactsDataHelper.getUserNameConfig(user)
            // Yields null when the query returned no cursor, and the use block closes the cursor
            // in every case.
            cursor?.use {
                if (it.moveToNext()) {
                    it.getChat(user, userNameConfig).first
                } else {
                    null
                }
            }
        }
    }

    /**
     * Matches CHATID in zohochannel and maps the first row through Cursor.getChannelChat. Returns
     * null when there is no cursor or no row.
     */
    private suspend fun getChannelChat(user: CliqUser, chatId: String): ChannelChat? {
        return withContext(Dispatchers.IO) {
            val query =
                "SELECT * FROM zohochannel WHERE CHATID = '${chatId.replace("'", "''")}' LIMIT 1"

            CursorUtility.executeRawQuery(user, query)?.use {
                if (it.moveToNext()) {
                    it.getChannelChat()
                } else {
                    return@withContext null
                }
            }
        }
    }

    /**
     * Retrieves a list of conversations for the specified user.
     *
     * The returned list is composed in the following order:
     * 1. [Channel] chats you joined – up to the provided [limit].
     * 2. [Group chats][GroupChat] and other chats – up to the remaining [limit].
     * 3. [Thread][ThreadChat] chats you opened or are following – up to the remaining [limit].
     * 4. [DMs][DirectMessageChat] – up to the remaining [limit].
     *
     * @param cliqUser The user whose chats are to be fetched.
     * @param limit The maximum number of conversations to return.
     * @param searchKey Optional search keyword to filter conversations.
     * @return A list of conversations for the user.
     */
    suspend fun getConversationsList(
        cliqUser: CliqUser,
        searchKey: String?,
        limit: Int
    ): Triple<List<Chat>, ConversationsCount, List<String>> {

        // All three lookups are started before any await, so they run at the same time. Each one
        // is capped at limit on its own, so together they can return up to three times limit rows
        // before the merge trims them.
        return withContext(Dispatchers.IO) {

            val channelsAsync = async { getJoinedChannels(cliqUser, searchKey, limit) }
            val conversationsAsync = async { getChatConversations(cliqUser, searchKey, limit) }
            val recentThreadsAsync = async {
                ThreadUtil.getOpenAndFollowingThreads(cliqUser, searchKey, limit).map {
                    ThreadChat(
                        it.chid,
                        it.title,
                        it.parentTitle,
                        it.threadParentMsguid,
                        it.threadparentchid,
                        it.pcount
                    )
                }
            }

            val joinedChannels = channelsAsync.await()
            val conversations = conversationsAsync.await()
            val recentThreads = recentThreadsAsync.await()

            // The mention count and mention ids come only from chat-history rows. Channels and
            // threads add no mentions.
            val allMention = conversations.third.size
            val channelCount = joinedChannels.size

            // The total counts regular and DM rows as returned, which are already capped by the
            // SQL LIMIT, plus the joined channels. Threads are not counted. With 4 channels, 5
            // regular rows and 6 DMs, the total is 15.
            val totalConversations = conversations.first.size + conversations.second.size

            // Channels go in first and are never trimmed here; their own query already caps them
            // at limit.
            val allConversations = ArrayList<Chat>(joinedChannels)

            //Fill up to the limit in the order of joined channels, chats, threads and DM chats
            if (allConversations.size < limit) {
                // Each stage adds only as many items as fit under limit. With limit 10, 4
                // channels, 5 regular chats, 3 threads and 6 DMs: the regular chats bring the list
                // to 9, one thread fills it to 10, and no DMs are added.
                if (allConversations.size + conversations.first.size > limit) {
                    allConversations.addAll(conversations.first.take(limit - allConversations.size))
                } else {
                    allConversations.addAll(conversations.first)
                }
            }

            // Threads come after regular chats and before DMs, so a full list can leave out every
            // DM.
            if (allConversations.size < limit) {
                if (allConversations.size + recentThreads.size > limit) {
                    allConversations.addAll(recentThreads.take(limit - allConversations.size))
                } else {
                    allConversations.addAll(recentThreads)
                }
            }

            // The DMs come from the second list of getChatConversations.
            if (allConversations.size < limit) {
                if (allConversations.size + conversations.second.size > limit) {
                    allConversations.addAll(conversations.second.take(limit - allConversations.size))
                } else {
                    allConversations.addAll(conversations.second)
                }
            }

            Triple(
                allConversations,
                ConversationsCount(totalConversations + channelCount, allMention),
                conversations.third
            )
        }
    }

    /**
     * Left-joins chat history so that channels can be ordered by LMTIME. A channel with no history
     * row still appears, with a null LMTIME.
     */
    fun getJoinedChannels(cliqUser: CliqUser, searchKey: String?, limit: Int = Int.MAX_VALUE): List<ChannelChat> {
        val query =
            "SELECT channel.*, ch.LMTIME FROM zohochannel channel LEFT OUTER JOIN zohochathistory ch ON channel.CHATID = ch.CHATID WHERE ${
                getChannelWhereSelectionQuery(searchKey)
            } ORDER BY ${getChannelsOrderByQuery(searchKey)} LIMIT $limit"
        val cursor = CursorUtility.executeRawQuery(cliqUser, query)
        val joinedChannelConversations = ArrayList<ChannelChat>()

        // A row that throws while being mapped, for example because a required column is missing,
        // is logged and skipped, so the result can be shorter than the row count.
        cursor?.use {
            while (it.moveToNext()) {
                try {
                    joinedChannelConversations.add(it.getChannelChat())
                } catch (e: Exception) {
                    Log.e("ZohoCliq",  Log.getStackTraceString(e))
                }
            }
        }

        return joinedChannelConversations
    }

    /**
     * Builds a ChannelChat from the current row. Its name can be extended with a participant name
     * taken from SCIDLIST.
     */
    fun Cursor.getChannelChat():ChannelChat{
        val scidList =
            getString(getColumnIndexOrThrow("SCIDLIST"))
        var name =
            getString(getColumnIndexOrThrow("NAME"))
        val type =
            getInt(getColumnIndexOrThrow("TYPE"))

        // The trim treats every character up to and including a space as blank, so SCIDLIST
        // holding only whitespace or control characters is skipped.
        if (scidList != null && scidList.trim { it <= ' ' }
                .isNotEmpty()) {
            var token: String? = null
            var value: String? = null

            // SCIDLIST is decoded into a map keyed by zuid, with names as values. The loop joins
            // the names with ", " into token and the zuids with "," into value, in the map's
            // enumeration order.
            val patentsHashtable = HttpDataWraper.getObject(
                scidList
            ) as Hashtable<String, String>
            val keys: Enumeration<String> = patentsHashtable.keys()
            while (keys.hasMoreElements()) {
                val zuid: String = keys.nextElement()
                val nameFromParticipantsTable = patentsHashtable[zuid]
                if (token == null) {
                    value = zuid
                    token = nameFromParticipantsTable
                } else {
                    token += ", $nameFromParticipantsTable"
                    value += ",$zuid"
                }
            }

            if (token != null) {
                val zuids = value!!.split(",").toTypedArray()
                // Only when the map held exactly one entry is the name extended. A channel named
                // team with the single entry {"7": "A"} becomes "team : @A". With two or more
                // entries the name is left as it is.
                if (zuids.size <= 1) {
                    name += " : @$token"
                }
            }
        }

        val role =
            getInt(getColumnIndexOrThrow("CURROLE"))
        // Parses the PERMISSIONS string into the permission object that Channel takes along with
        // the current role.
        val permission =
            PermissionUtil.getChannelPermission(
                getString(getColumnIndexOrThrow("PERMISSIONS"))
            )

        val channel = Channel(role, permission, true, type)


        
        val chatId: String =
            getString(getColumnIndexOrThrow("CHATID"))
        val ocid: String =
            getString(getColumnIndexOrThrow("OCID"))
        val channelType: Int =
            getInt(getColumnIndexOrThrow("TYPE"))
        val photoUri: String? =
            getString(getColumnIndexOrThrow("PHOTOID"))
        val pCount: Int =
            getInt(getColumnIndexOrThrow("PCOUNT"))
        
        // The TYPE column is passed both inside Channel and as channelType.
        return ChannelChat(chatId, name, ocid, photoUri, channelType, channel, pCount)   
    }

    /**
     * Selects only channels whose STATUS equals the ordinal of JOINED. A non-empty search key adds
     * a contains match on NAME, using the lowercased key with its quotes doubled.
     */
    private fun getChannelWhereSelectionQuery(searchKey: String?): String {
        val selectionList =
            StringBuilder("channel.STATUS = ${ZohoChatContract.CHANNELSTATUS.JOINED.ordinal}")

        if (!searchKey.isNullOrEmpty()) {
            selectionList.append(" AND channel.NAME LIKE '%${searchKey.lowercase().replace("'", "''")}%'")
        }

        return selectionList.toString()
    }

    /**
     * With a search key, names that start with the key rank 1 and names that contain it elsewhere
     * rank lower. With no key, channels follow the most recent history activity, then the title.
     */
    private fun getChannelsOrderByQuery(searchKey: String?): String {
        return if (!searchKey.isNullOrEmpty()) {
            val escapedKey = searchKey.replace("'", "''")
            val startWith = "'${escapedKey.lowercase()}%'"
            val matchFullTxt = "'%${escapedKey.lowercase()}%'"
            val matchingPartialKey = "'%${escapedKey.lowercase()}%'"
            "CASE WHEN channel.NAME LIKE $startWith THEN 1" +
                    " WHEN channel.NAME LIKE $matchFullTxt THEN 2" +
                    " WHEN channel.NAME LIKE $matchingPartialKey THEN 3" +
                    " ELSE 4 END"
        } else {
            "ch.LMTIME DESC, ch.TITLE"
        }
    }

    /**
     * Returns a triple containing list of
     * first - List of regular chats,
     * second - List of direct messages (DMs)
     * third - List of @mentions for the given user.
     */
    fun getChatConversations(
        cliqUser: CliqUser,
        searchKey: String?,
        limit: Int,
    ): Triple<List<Chat>, List<Chat>, List<String>> {
        // A single LIMIT covers regular and DM rows together, so with limit 10 the two lists hold
        // at most 10 rows between them.
        val query = getConversationsQuery(searchKey, limit)
        val cursor = CursorUtility.executeRawQuery(cliqUser, query)
        val regularConversations = ArrayList<Chat>()
        val DMConversations = ArrayList<Chat>()
        val allMention = ArrayList<String>()

        //userNameConfig is used to resolve the display name
        val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)

        // Every row is split into one of two lists by its Chat type, and its mention ids are
        // gathered into a shared list. A row that fails to map is logged and skipped.
        while (cursor?.moveToNext() == true) {
            try {
                val chat = cursor.getChat(cliqUser, userNameConfig)
                allMention.addAll(chat.second)

                if (chat.first is DirectMessageChat) {
                    DMConversations.add(chat.first)
                } else {
                    regularConversations.add(chat.first)
                }

            } catch (ex: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
        }

        // The cursor is closed here only when the loop finishes without throwing; exceptions from
        // rows are caught inside the loop.
        cursor?.close()

        return Triple(regularConversations, DMConversations, allMention)
    }

    /**
     * Picks the Chat subtype by testing, in order: entity type, bot type, guest flag, custom-group
     * flag, and otherwise a direct message. Only the direct-message branch fills the mention list.
     */
    fun Cursor.getChat(cliqUser: CliqUser, userNameConfig: UserNameConfig): Pair<Chat, List<String>> {
        val allMention = ArrayList<String>()

        val title =
            getString(getColumnIndexOrThrow("TITLE"))
        val chatId: String =
            getString(getColumnIndexOrThrow("CHATID"))
        val chatType: Int =
            getInt(getColumnIndexOrThrow("CTYPE"))
        val isCustomGroup =
            getInt(getColumnIndexOrThrow("IS_CUSTOM_GROUP"))
        val participantsCount: Int =
            getInt(getColumnIndexOrThrow("PARTICIPANTSCOUNT"))
        val activeParticipants: String? =
            getString(getColumnIndexOrThrow("ACTIVEPARTICIPANTS"))
        val isGuestChat =
            getInt(getColumnIndexOrThrow("ISGUESTCHAT"))

        if (chatType == BaseChatAPI.handlerType.ENTITYCHAT.numericType) {
            val entityId = EntityChatUtil.fetchEntityIdFromChatId(cliqUser, chatId)
            val entityChat = EntityChat(
                chatId,
                entityId,
                title,
                participantsCount,
            )
            return Pair(entityChat, allMention)
        }

        // The conversations query leaves out bot rows, so this branch is reached only through
        // getChat's single-row lookup.
        if (chatType == BaseChatAPI.handlerType.BOT.numericType) {
            val botChat = BotChat(
                chatId,
                title,
                "",
                "",
                participantsCount,
            )
            return Pair(botChat, allMention)
        }

        if (isGuestChat == 1) {
            val guestChat = GuestChat(
                chatId, title, participantsCount
            )
            return Pair(guestChat, allMention)
        }

        var actParticipantsHashtable: Hashtable<String, String>? = null

        // ACTIVEPARTICIPANTS is decoded before the custom-group test, although only the
        // direct-message branch below reads the result.
        if(!activeParticipants.isNullOrEmpty()) {
            actParticipantsHashtable =
                HttpDataWraper.getObject(activeParticipants) as Hashtable<String, String>
        }

        if (isCustomGroup == 1) {
            val groupChat = GroupChat(
                chatId,
                title,
                participantsCount,
            )
            return Pair(groupChat, allMention)
        }

        var actsenderId = ""
        // Every key that is not blank after trimming is added as a mention. actsenderId ends up as
        // the last such key in enumeration order, or stays empty when there is none.
        if (actParticipantsHashtable != null && !actParticipantsHashtable.isEmpty()) {
            val keys: Enumeration<String> = actParticipantsHashtable.keys()
            while (keys.hasMoreElements()) {

                val id: String = keys.nextElement()
                val name = id.trim()
                if (name.isNotEmpty()) {
                    allMention.add(id)
                    actsenderId = id
                }
            }
        }

        // The zohocontacts_v2_ columns come from the projection's contact columns. The join fills
        // them only for CHAT-type rows whose ACTPARTSENDERID matches a ZUID, so for other rows
        // they are null.
        val photoId: String? =
            getStringOrDefault("zohocontacts_v2_DNAME", null)

        // The name fields are passed in a fixed order, and the chat title goes last. The resolver
        // is given both the name fields and the user's name settings.
        val displayName = getFinalResolvedDName(
            userNameConfig,
            getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null),
            getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null),
            getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null),
            getStringOrDefault("zohocontacts_v2_FIRST_NAME", null),
            getStringOrDefault("zohocontacts_v2_LAST_NAME", null),
            getStringOrDefault("zohocontacts_v2_FULL_NAME", null),
            photoId,
            getStringOrDefault("zohocontacts_v2_NICK_NAME", null),
            title,
        )

        val dmChat = DirectMessageChat(
            chatId,
            displayName,
            actsenderId,
            participantsCount
        )
        return Pair(dmChat, allMention)
    }

    /**
     * Builds the history query. Channels and bots are filtered out, each row carries its contact
     * name columns, and rows are sorted by category first.
     */
    private fun getConversationsQuery(
        searchKey: String?,
        limitCount: Int
    ): String {
        /*
            chatOrderType must be included in projection
            Order for conversations: EntityChat > custom GroupChat > others, then LMTIME DESC
        */


        val limitQuery = "LIMIT $limitCount"
        val table = " from zohochathistory a "

        // The CTYPE condition sits in the ON clause rather than in WHERE, so rows of other types
        // are kept with null contact columns instead of being dropped.
        val joinClause =
            "LEFT OUTER JOIN zohocontacts_v2 ON a.ACTPARTSENDERID = zohocontacts_v2.ZUID AND CTYPE = ${BaseChatAPI.handlerType.CHAT.numericType}"

        return "SELECT ${getProjectionQuery()}$table$joinClause WHERE ${
            getWhereQuery(
                searchKey
            )
        } ORDER BY ${
            getOrderByQuery(searchKey)
        } $limitQuery"
    }

    private fun getProjectionQuery(): String {
        val projectionList = ArrayList<String>()

        projectionList.add("a.*")

        // chatOrderType must be in the projection because ORDER BY sorts on it first: entity chats
        // get 1, custom groups 2 and everything else 3.
        projectionList.add(
            " CASE WHEN CTYPE = ${BaseChatAPI.handlerType.ENTITYCHAT.numericType} THEN 1" +
                    " WHEN IS_CUSTOM_GROUP = 1" +
                    " THEN 2 ELSE 3 END AS chatOrderType"
        )

        //Speaker name will be used for Direct Messages
        projectionList.addAll(ZohoChatContract.Contact.getDNameUniqueSelection())

        return projectionList.joinToString(", ")
    }

    private fun getWhereQuery(
        filterText: String?,
    ): String {
        val selectionList = StringBuilder()

        val filterText = filterText?.replace("'", "''")

        // Channels are left out here because getJoinedChannels supplies them. Bots are left out of
        // the list altogether.
        selectionList.append("a.CTYPE != ${BaseChatAPI.handlerType.BOT.numericType}")
        selectionList.append(" AND a.CTYPE != ${BaseChatAPI.handlerType.CHANNEL.numericType}")

        // The search matches titles or contact display names that start with the key. The key is
        // used with its case unchanged, unlike in the channel query.
        if (!filterText.isNullOrEmpty()) {
            selectionList.append(" AND ")
            selectionList.append(
                "(a.TITLE LIKE '${filterText}%'" +
                        " OR zohocontacts_v2_DNAME LIKE '${filterText}%')"
            )
        }

        return selectionList.toString()
    }

    private fun getOrderByQuery(filterKey: String?): String {
        val filterKey = filterKey?.replace("'", "''")
        // chatOrderType always comes first, so search ranking only reorders rows within the same
        // category. An entity chat still comes before a direct message whose title matches better.
        val orderByList = StringBuilder("chatOrderType")


        // A title that contains the key ranks 1, and a contact display name that contains it ranks
        // 2. Rows ranked equally then fall through to LMTIME.
        if (!filterKey.isNullOrEmpty()) {
            val matchFullTxt = "'%${filterKey?.lowercase()}%'"
            val matchingPartialKey = "'%${filterKey?.lowercase()}%'"
            val txtStartsWith = "'%${filterKey?.lowercase()}%'"

            orderByList.append(", ")

            orderByList.append(
                "CASE" +
                        " WHEN a.TITLE like $matchFullTxt THEN 1"
            )
            orderByList.append(
                " WHEN zohocontacts_v2_DNAME LIKE ${matchFullTxt} THEN 2"
            )
            orderByList.append(
                " WHEN a.TITLE like $matchingPartialKey THEN 3"
            )
            orderByList.append(
                " WHEN a.TITLE like $txtStartsWith THEN 4"
            )
            orderByList.append(" ELSE 4 END")
        }

        // Most recent activity breaks the remaining ties, and with no search key it is the only
        // ordering inside each category.
        orderByList.append(", LMTIME DESC")

        return orderByList.toString()
    }
}
