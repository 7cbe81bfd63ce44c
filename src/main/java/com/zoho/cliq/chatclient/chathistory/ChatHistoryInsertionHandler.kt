/*
 * Takes a chat-history API response and brings local storage in line with the chats it lists, then
 * moves the stored sync window for the chat filter that was fetched. handleChatHistoryResponse
 * walks the "chats" list from getChatList in one pass. Each chat is deleted, flagged as deleted,
 * or updated or inserted in the history table, or in the search-history table when a userId is
 * given. Thread chats and joined channels are gathered during the loop and written in bulk after
 * it. Per-filter from, to and last-sync times live in the user's shared preferences under keys
 * chosen by the update*ByType and getLastSyncTime* helpers, and local broadcasts are sent last.
 */
package com.zoho.cliq.chatclient.chathistory

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ktx.removeNonAlphaNumAndExtraSpaces
import com.zoho.cliq.chatclient.ktx.toFormattedDateTime
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.local.queries.ChatSearchHistoryQueries
import com.zoho.cliq.chatclient.local.queries.ContactQueries
import com.zoho.cliq.chatclient.local.queries.RecentChatSyncQueries
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.MediaUtil
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList
import java.util.Enumeration
import java.util.Hashtable
import java.util.Locale

object ChatHistoryInsertionHandler {

    /**
     * Accepts "chats" either as a single Hashtable, which is wrapped in a one-element list, or as
     * a list, which is returned as is. Returns null when the key is missing or holds any other
     * type. The response must carry a "data" Hashtable: casting a missing value to the non-null
     * type throws.
     */
    fun getChatList(response: Hashtable<*, *>): ArrayList<*>? {
        val data = response["data"] as Hashtable<*, *>
        val `val` = data["chats"] ?: return null

        return when (`val`) {
            is Hashtable<*, *> -> arrayListOf(`val`)
            is ArrayList<*> -> `val`
            else -> null
        }
    }

    /**
     * Returns the non-empty chat IDs in response order, including chats that were deleted. Pinned
     * chats are cleared and, for LASTESTCHATS, the last sync time is stored before the chat list
     * is checked. So both still happen when the response has no chats, and in that case the method
     * returns early without touching the sync window or sending broadcasts.
     */
    suspend fun handleChatHistoryResponse(
        cliqUser: CliqUser,
        response: Hashtable<*, *>,
        chatHistoryType: ChatHistoryApiType,
        fromTime: Long,
        toTime: Long,
        isPinnedChats: Boolean,
        isDraftedChats: Boolean,
        userId: String?,
        msgTitle: String?,
        chatType: ChatFilter? = null
    ): ArrayList<String> {

        // Latest last-message time seen in this response, starting from the requested from time
        var maxLmTime = fromTime
        // Thread chat IDs that came with draft info; passed to ThreadUtil.clearDrafts once the
        // loop ends.
        val draftChatIds = ArrayList<String>()
        // Read inside the loop for "wmsid", which decides which participant entries are kept.
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        if (chatHistoryType == ChatHistoryApiType.LASTESTCHATS) {
            updateLastSyncTimeByType(chatType, response, cliqUser)
        }
        val chatList = getChatList(response)
        val chIdList = ArrayList<String>()
        // Quoted, comma-separated list of every chat ID in a draft response. For example, chats a
        // and b give 'a','b'. It is used to filter clearDraft and is written into the draft log.
        var gcid: String? = null
        var mutedInterval: Long = 0
        // Smallest last-message time in the response; 0 means none has been seen yet.
        var minLMTime: Long = 0
        // Shared by every iteration and reassigned per chat; the finally block of the upsert path
        // closes whichever cursor it holds.
        var cursor: Cursor? = null
        if (isPinnedChats) {
            ThreadUtil.clearPinnedChats(cliqUser)
        }
        if (chatList == null) return chIdList

        // Thread rows and joined channel data are only collected here, then written in single
        // calls after the loop.
        val threadData = ArrayList<Hashtable<*, *>>()
        val channelInfoList = ArrayList<Any?>()

        Log.d("12282", "handleChatHistoryResponse chat count received: " + chatList.size + " for type: ${chatType?.filterName}")
        for (obj in chatList) {
            val hashtable = obj as Hashtable<*, *>
            val lastMsgInfo = ZCUtil.getString(hashtable["lastmsginfo"])
            val draftInfo = ZCUtil.getString(hashtable["draftmsginfo"])
            val chatId = ZCUtil.getString(hashtable["chatid"])
            // An empty string means there is no score: CHAT_SCORE is written only when this is
            // non-empty, and insertHistory gets null instead.
            val chatScore = ZCUtil.getDoubleAsStringForSorting(ZCUtil.getString(hashtable["score"]))
            if (isDraftedChats) {
                gcid = if (gcid == null) "'$chatId'" else "$gcid,'$chatId'"
            }
            if (!chatId.isNullOrEmpty()) {
                chIdList.add(chatId)
            }
            val deleted = ZCUtil.getInteger(hashtable["deleted"])
            // Inside the loop this integer shadows the ChatFilter parameter of the same name, so
            // every chatType check in the loop compares numeric handler types. After the loop the
            // name refers to the parameter again.
            val chatType = ZCUtil.getInteger(hashtable["chat_type"])
            var title = ZCUtil.getString(hashtable["title"])
            val botActionData = ZCUtil.getString(hashtable["addinfo"])
            val isMuted: Long = ZCUtil.getLong(hashtable["muted_interval"])
            // Reassigned for each chat; a muted_interval of -1 is stored as 0.
            mutedInterval = if (isMuted == -1L) 0 else isMuted

            val recipants = ZCUtil.getString(hashtable["recipantssummary"])
            val pCount = ZCUtil.getInteger(hashtable["pcount"])
            // Starts as the decimal string of lmtime. SyncMessagesUtil may replace it with a time
            // derived from the last message when that message has an mtype.
            var lmTime: String? = "" + ZCUtil.getLong(hashtable["lmtime"])
            var showInfo = true
            try {
                if (!lastMsgInfo.isNullOrEmpty()) {
                    val lmInfo: Hashtable<*, *> = HttpDataWraper.getObject(lastMsgInfo) as Hashtable<*, *>
                    if (lmInfo.containsKey("mtype")) {
                        val modifiedLmTime = SyncMessagesUtil.getModifiedTime(
                            lmInfo,
                            ZCUtil.getString(lmInfo["mtype"]),
                            ZCUtil.getLong(lmTime)
                        )
                        lmTime = ZCUtil.getString(modifiedLmTime)
                    }
                    // Kept in its own try so that a failure while reading a thread title still
                    // lets info_visiblity be read below.
                    try {
                        if (lmInfo.containsKey("msg") && chatType == BaseChatAPI.handlerType.THREADCHAT.getNumericType()) {
                            val msgInfo = lmInfo["msg"]
                            if (msgInfo is Hashtable<*, *>
                                && msgInfo.containsKey("title")
                                && msgInfo.containsKey("mode")
                            ) {
                                val mode = msgInfo["mode"] as String
                                // For a thread chat, a last message in TITLE CHANGE mode replaces
                                // the response title with the new one.
                                if (mode == "TITLE CHANGE") {
                                    title = msgInfo["title"] as String
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    if (lmInfo.containsKey("info_visiblity")) {
                        // When this is false, the main history update path leaves LMTIME and
                        // LMSGINFO alone. The search-history path ignores it.
                        showInfo = ZCUtil.getBoolean(lmInfo["info_visiblity"])
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

            // Only channels whose channelData says joined == 1 are kept, with the chat's addinfo
            // copied in. They are stored together as JOINED after the loop.
            if (chatType == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                if (hashtable.containsKey("channelData")) {
                    val channelObj: Any? = hashtable["channelData"]

                    if (channelObj is Hashtable<*, *>) {
                        val isJoined = ZCUtil.getInteger(channelObj["joined"])
                        if (isJoined == 1) {
                            @Suppress("UNCHECKED_CAST")
                            (channelObj as Hashtable<Any?, Any?>)["addinfo"] = botActionData
                            channelInfoList.add(channelObj)
                        }
                    }
                }
            }
            // Blank times are skipped. For example, times 500, 300 and 800 with fromTime 0 end
            // with maxLmTime 800 and minLMTime 300.
            if (lmTime != null && lmTime.trim { it <= ' ' }.isNotEmpty()) {
                maxLmTime = if (lmTime.toLong() > maxLmTime) lmTime.toLong() else maxLmTime
                if (minLMTime == 0L) minLMTime = lmTime.toLong()
                if (lmTime.toLong() < minLMTime) {
                    minLMTime = lmTime.toLong()
                }
            }

            var pendingInvite: String? = null
            try {
                // The invite is the fourth ':'-separated field, with trailing empty fields
                // dropped. For example, PEND_INV:p:q:r gives r. Fewer fields throw, the error is
                // caught, and pendingInvite stays null, so addinfo is stored instead.
                if (botActionData != null && botActionData.contains("PEND_INV:")) {
                    val inviteSplit = botActionData.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()

                    pendingInvite = inviteSplit[3]
                    MediaUtil.clearChatMedia(cliqUser, chatId!!)
                    ChatHistoryQueries.deletePendingInviteByEmail(cliqUser, pendingInvite)
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

            val pinned = ZCUtil.getInteger(hashtable["pinned"])

            // An explicit customgroup flag wins. Without it, one-to-one CHAT types count as 0 and
            // every other type counts as 1.
            var isCustomGroup = if (hashtable.containsKey("customgroup")) {
                val customgroup: Boolean = ZCUtil.getBoolean(hashtable["customgroup"])
                if (customgroup) 1 else 0
            } else {
                if (chatType == BaseChatAPI.handlerType.CHAT.getNumericType()) 0 else 1
            }

            val persistAnonymousUsers = ZCUtil.getInteger(hashtable["persistannonusers"])
            // A positive deleted value removes the chat's media, its history row and its
            // search-history row. -1 and -2 only write that value into DELETED, and -1 also drops
            // the contact for the chat. Any other value goes to the update-or-insert path.
            if (deleted > 0) {
                MediaUtil.clearChatMedia(cliqUser, chatId!!)
                ChatHistoryQueries.deleteHistoryByChId(cliqUser, chatId)
                ChatSearchHistoryQueries.deleteSearchHistory(cliqUser, chatId)

            } else if (deleted == -2 || deleted == -1) {
                val cv = ContentValues()
                cv.put("DELETED", deleted)
                ChatHistoryQueries.updateHistoryByChId(cliqUser, cv, chatId)
                if (deleted == -1) {
                    ContactQueries.deleteContactByChId(cliqUser, chatId!!)
                }
            } else {
                // The "removed" flag is what this path writes to the DELETED column.
                var cname = ZCUtil.getInteger(hashtable["removed"])

                // Participants whose zuid matches wmsid are left out. When wmsid is missing, no
                // participant is added at all, so an empty map gets serialized.
                val wmsId = sp.getString("wmsid", null)

                var activeParticipants = null as Hashtable<String,String>?
                var activeParticipantsString: String? = null
                if (recipants != null && !recipants.equals("", ignoreCase = true)) {
                    activeParticipants = Hashtable()
                    val activeRecipantList =
                        HttpDataWraper.getObject(recipants) as ArrayList<Hashtable<*, *>>
                    for (part in activeRecipantList) {
                        if (part.containsKey("zuid")) {
                            val partZuid = ZCUtil.getString(part["zuid"])
                            val dName = ZCUtil.getString(part["dname"])
                            if (wmsId != null && !wmsId.equals(partZuid, true)) {
                                activeParticipants.put(partZuid, dName)
                            }
                        }
                    }
                    activeParticipantsString = HttpDataWraper.getString(activeParticipants)
                }
                try {
                    // A thread chat becomes a row for the thread DAO, not a history row. Its
                    // last-message time is used for both lmtime and msgid.
                    if (chatType == BaseChatAPI.handlerType.THREADCHAT
                            .getNumericType()
                    ) {
                        try {
                            val thread = Hashtable<String, Any?>()

                            val parentMsgGuid = ZCUtil.getString(hashtable["thread_message_id"], "")
                            val parentChid = ZCUtil.getString(hashtable["parent_chat_id"])
                            val parentSender = ZCUtil.getString(hashtable["parent_message_sender"])
                            val parentTitle = ZCUtil.getString(hashtable["parent_chat_title"])
                            val isPinned = pinned == 1
                            val isFollower = ZCUtil.getBoolean(hashtable["is_follower"])
                            val isChatClosed = hashtable.containsKey("thread_state") && ZCUtil.getString(hashtable["thread_state"]) == "closed"

                            // A thread draft is attached only in draft responses that carry draft
                            // info; its time comes from the draft's "time" field.
                            if (isDraftedChats && !draftInfo.isNullOrEmpty()) {
                                val draftMsgInfo: Hashtable<*, *> = HttpDataWraper.getObject(draftInfo) as Hashtable<*, *>
                                thread.put("draft", draftInfo)
                                thread.put("drafttime", ZCUtil.getLong(draftMsgInfo["time"]))
                                if (chatId != null) {
                                    draftChatIds.add(chatId)
                                }
                            }
                            if (deleted == 1) {
                                ThreadUtil.deleteThreadByTcid(cliqUser,chatId!!)
                            } else {
                                thread.put("chid", chatId)
                                thread.put("parentmsguid", parentMsgGuid)
                                thread.put("parentchatid", parentChid)
                                thread.put("isfollower", isFollower)
                                thread.put("followerscount", pCount)
                                thread.put("ispinned", isPinned)
                                thread.put("isclosed", isChatClosed)
                                thread.put("threadtitle", title)
                                thread.put("parenttitle", parentTitle)
                                thread.put("lastmsginfo", lastMsgInfo)
                                thread.put("lmtime", lmTime!!.toLong())
                                thread.put("msgid", lmTime.toLong())
                                thread.put("parentmsgsender", parentSender)
                                thread.put("threadScore", chatScore)
                                threadData.add(thread)
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    } else {
                        // Without a userId the chat goes to the main history table; with one it
                        // goes to the search-history table, tagged with that userId.
                        if (userId == null) {
                            var actPartSenderId: String? = null
                            // For a two-member chat that is not a custom group, the other member
                            // is the first key in enumeration order that is not the current user's
                            // zuid.
                            if (pCount == 2 && isCustomGroup == 0) {
                                if (activeParticipants != null) {
                                    try {
                                        val enuemration: Enumeration<*> = activeParticipants.keys()
                                        while (enuemration.hasMoreElements()) {
                                            val partZuid = enuemration.nextElement() as String?
                                            if (partZuid != null &&
                                                    partZuid != cliqUser.zuid) {
                                                actPartSenderId = partZuid
                                                break
                                            }
                                        }
                                    } catch (e: Exception) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                                    }
                                }
                            }
                            // An existing row is updated field by field, and a missing one is
                            // inserted through ChatHistoryMessageQueries.
                            cursor = ChatHistoryQueries.getSyncChIdLmTimeByChId(cliqUser, chatId!!)
                            if (cursor.moveToNext()) {
                                try {
                                    val cv = ContentValues()
                                    val lmtime = cursor.getString(cursor.getColumnIndexOrThrow("LMTIME"))
                                    val sync = cursor.getInt(cursor.getColumnIndexOrThrow("SYNC"))
                                    val draftTime = cursor.getLong(cursor.getColumnIndexOrThrow("DRAFTTIME"))
                                    val botTitle = BotServiceUtil.getBotTitle(cliqUser, chatId)
                                    // A bot title, when there is one, takes the place of the title
                                    // in the response.
                                    val displayTitle = if (!botTitle.isNullOrEmpty()) botTitle else title
                                    cv.put("TITLE", displayTitle)
                                    // SANITIZED_NAME is stored only when sanitizing changes more
                                    // than letter case. When the result equals the title ignoring
                                    // case, the column is set to null.
                                    val sanitized = displayTitle?.removeNonAlphaNumAndExtraSpaces()?.lowercase(
                                        Locale.ROOT)
                                    if (sanitized.equals(displayTitle,true)) {
                                        cv.putNull("SANITIZED_NAME")
                                    } else {
                                        cv.put("SANITIZED_NAME", sanitized)
                                    }
                                    cv.put("DELETED", cname)
                                    cv.put("PINNED", pinned)
                                    cv.put("ISGUESTCHAT", persistAnonymousUsers)
                                    cv.put("IS_CUSTOM_GROUP", isCustomGroup)
                                    cv.put("MUTEINTERVAL", mutedInterval)
                                    if (activeParticipantsString != null) cv.put(
                                        "ACTIVEPARTICIPANTS",
                                        activeParticipantsString
                                    )
                                    cv.put("PARTICIPANTSCOUNT", pCount)
                                    // An empty string, not null, marks that no other active
                                    // participant was found.
                                    if (actPartSenderId == null) {
                                        cv.put(
                                            "ACTPARTSENDERID",
                                            ""
                                        )
                                    } else {
                                        cv.put(
                                            "ACTPARTSENDERID",
                                            actPartSenderId
                                        )
                                    }
                                    // A draft is written only when the response's draft time is
                                    // later than the stored one. For example, stored 100 and
                                    // response 150 overwrite, while response 90 keeps the stored
                                    // draft. A draft response without draft info clears DRAFT and
                                    // sets DRAFTTIME to 0.
                                    if (isDraftedChats) {

                                        if (!draftInfo.isNullOrEmpty()) {
                                            val jsonObject: Hashtable<*, *> = HttpDataWraper.getObject(draftInfo) as Hashtable<*, *>
                                            if (draftTime < ZCUtil.getLong(jsonObject["time"])) {
                                                cv.put("DRAFT", draftInfo)
                                                cv.put("DRAFTTIME", ZCUtil.getLong(jsonObject["time"]))
                                            }

                                        } else {
                                            cv.putNull("DRAFT")
                                            cv.put("DRAFTTIME", 0L)
                                        }
                                    }
                                    if (showInfo && lmTime != null) {

                                        // LMTIME moves only when the stored row has a non-blank
                                        // time, SYNC is not 100, and the stored time is below the
                                        // client time ChatServiceUtil gives for the response time.
                                        // LMSGINFO is written only together with LMTIME, and only
                                        // when it is non-blank.
                                        if (lmTime.trim { it <= ' ' }.isNotEmpty()
                                            &&
                                            sync != 100
                                            &&
                                            lmtime != null && lmtime.trim { it <= ' ' }.isNotEmpty()
                                            &&
                                            lmtime.toLong() < ChatServiceUtil.getClientTime(
                                                cliqUser,
                                                chatId,
                                                lmTime
                                            )
                                        ) {
                                            cv.put("LMTIME", lmTime.toLong())
                                            if (lastMsgInfo != null && lastMsgInfo.trim { it <= ' ' }.isNotEmpty()) {
                                                cv.put("LMSGINFO", lastMsgInfo)
                                            }
                                        }
                                    }
                                    // ADDINFO precedence: a parsed pending invite, then the raw
                                    // addinfo, otherwise the column is cleared.
                                    if (!pendingInvite.isNullOrEmpty()) {
                                        cv.put("ADDINFO", pendingInvite)
                                    } else if (!botActionData.isNullOrEmpty()) {
                                        cv.put("ADDINFO", botActionData)
                                    } else {
                                        cv.putNull("ADDINFO")
                                    }
                                    if (chatScore.isNotEmpty()) {
                                        cv.put("CHAT_SCORE", chatScore)
                                    }
                                    ChatHistoryQueries.updateHistoryByChId(cliqUser, cv, chatId)
                                } catch (e: Exception) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                                }

                            } else {
                                // New rows start with the response title, the draft only in draft
                                // responses, and a null score when chatScore is empty.
                                ChatHistoryMessageQueries.insertHistory(
                                    cliqUser,
                                    CliqSdk.getAppContext().contentResolver,
                                    chatId,
                                    title,
                                    activeParticipantsString,
                                    actPartSenderId,
                                    0,
                                    lmTime!!.toLong(),
                                    lastMsgInfo,
                                    if (isDraftedChats) draftInfo else null,
                                    0,
                                    0,
                                    "" + pCount, 0,
                                    chatType,
                                    cname, pinned, pendingInvite,
                                    mutedInterval,
                                    isCustomGroup, persistAnonymousUsers, chatScore.ifEmpty { null }
                                )
                            }
                        } else {
                            cursor = ChatSearchHistoryQueries.getSearchHistoryByChId(
                                cliqUser,
                                chatId!!
                            )
                            // Unlike the main table, the search-history update writes LMTIME
                            // whenever the response time is non-blank. It does not check SYNC,
                            // showInfo or the stored time.
                            if (cursor.moveToNext()) {
                                //update
                                val draftTime = cursor.getLong(cursor.getColumnIndexOrThrow("DRAFTTIME"))
                                val cv = ContentValues()
                                if (BotServiceUtil.getBotTitle(cliqUser, chatId) == null) {
                                    cv.put("TITLE", title)
                                } else {
                                    cv.put("TITLE", title)
                                }
                                cv.put("DELETED", cname)
                                cv.put("PINNED", pinned)
                                cv.put("MUTEINTERVAL", mutedInterval)
                                cv.put("ACTPARTSENDERID", userId)
                                if (activeParticipantsString != null) cv.put(
                                    "ACTIVEPARTICIPANTS",
                                    activeParticipantsString
                                )
                                if (isDraftedChats) {
                                    if (!draftInfo.isNullOrEmpty()) {
                                        val jsonObject: Hashtable<*, *> =
                                            HttpDataWraper.getObject(draftInfo) as Hashtable<*, *>
                                        if (draftTime < ZCUtil.getLong(jsonObject["time"])) {
                                            cv.put("DRAFT", draftInfo)
                                            cv.put("DRAFTTIME", ZCUtil.getLong(jsonObject["time"]))
                                        }
                                    } else {
                                        cv.putNull("DRAFT")
                                        cv.put("DRAFTTIME", 0L)
                                    }
                                }
                                cv.put("PARTICIPANTSCOUNT", pCount)
                                if (lmTime != null && !lmTime.trim { it <= ' ' }.isEmpty()) {
                                    cv.put("LMTIME", lmTime.toLong())
                                    if (lastMsgInfo != null && !lastMsgInfo.trim { it <= ' ' }.isEmpty()) cv.put(
                                        "LMSGINFO",
                                        lastMsgInfo
                                    )
                                }
                                if (!pendingInvite.isNullOrEmpty()) {
                                    cv.put("ADDINFO", pendingInvite)
                                } else if (!botActionData.isNullOrEmpty()) {
                                    cv.put("ADDINFO", botActionData)
                                } else {
                                    cv.putNull("ADDINFO")
                                }
                                ChatSearchHistoryQueries.updateSearchHistoryByChId(
                                    cliqUser,
                                    cv,
                                    chatId
                                )

                            } else {
                                // The call passes true, the userId and the same participant and
                                // mute data as the update branch.
                                ChatHistoryMessageQueries.insertTempHistory(
                                    cliqUser,
                                    CliqSdk.getAppContext().contentResolver,
                                    chatId,
                                    title,
                                    activeParticipantsString,
                                    0, lmTime!!.toLong(),
                                    lastMsgInfo,
                                    true,
                                    0,
                                    "" + pCount,
                                    chatType, cname, userId,
                                    mutedInterval,
                                    isCustomGroup
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                } finally {
                    try {
                        // Runs after every chat that reaches the update-or-insert path, whether it
                        // succeeded or failed.
                        cursor?.close()
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }
        }
        if (isDraftedChats) {
            // The chat list is logged as gcid, or as the text "null" when the response had no
            // chats.
            val log = LogPurposes.buildLogMessage(LogPurposes.DRAFT_CHAT_LIST)
            PNSEvent.log(cliqUser, LogType.CONNECT, log) {
                it.addChatIds(gcid ?: "null")
            }
        }
        // Called even when no joined channel was collected.
        ChannelServiceUtil.storeChannelData(
            cliqUser,
            ZohoChatContract.CHANNELSTATUS.JOINED,
            channelInfoList,
            false
        )
        val level2LogsEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel2LogsEnabled
        // The DAO calls the lambda with a chat ID. That ID is always written to the log file, and
        // sent as a PNS event only when level-2 logs are enabled.
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(),cliqUser).threadDataDao()
            .insertOrUpdateThreadGetChats(threadData) { chatId ->
                if (level2LogsEnabled) {
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.THREAD_TITLE, LogPurposes.PART_7)) {
                        it.addChatIds(chatId)
                    }
                }
                CliqSdk.chatSDKCallback.writeLogInFile(
                    cliqUser,
                    LogPurposes.buildLogMessage(LogPurposes.THREAD_TITLE, LogPurposes.PART_7) + " chatId: $chatId"
                )
            }
        if (isDraftedChats) {
            try {
                // Runs only for draft responses and after every chat has been written. The thread
                // drafts go through ThreadUtil, then history drafts through ChatHistoryQueries,
                // filtered by gcid whenever any chat was listed.
                ThreadUtil.clearDrafts(cliqUser, draftChatIds)
                if (chatList.size == 0) {
                    ChatHistoryQueries.clearDraft(cliqUser)
                } else {
                    if (gcid != null) {
                        ChatHistoryQueries.clearDraft(cliqUser, gcid)
                    } else {
                        ChatHistoryQueries.clearDraft(cliqUser)
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        // Here chatType is the ChatFilter parameter again, and a null filter makes the update
        // helpers return at once. For LASTESTCHATS the from time becomes maxLmTime - 1, and on a
        // first sync (fromTime 0) the to time becomes minLMTime + 1. For example, times 300 to 800
        // store from 799 and to 301.
        if(chatHistoryType == ChatHistoryApiType.LASTESTCHATS){
            if(maxLmTime != 0L){
                val temp = maxLmTime-1
                if(temp != fromTime){
                    updateFromTimeByType(cliqUser,temp,chatType)
                    if(fromTime == 0L){
                        updateToTimeByType(cliqUser,minLMTime+1,chatType)
                    }
                }
            }
        }else if(chatHistoryType == ChatHistoryApiType.OLDESTCHATS){
            // The to time is lowered to just above the oldest chat seen. For example, toTime 1000
            // and minLMTime 400 store 401.
            if(toTime-1 > minLMTime){
                updateToTimeByType(cliqUser, minLMTime+1,chatType)
            }
        } else {
            // Other API types record the newest and oldest times per user, and only when a userId
            // was given.
            if(userId != null){
                RecentChatSyncQueries.insertOrUpdateRecentChatSync(
                    cliqUser,
                    userId,
                    maxLmTime,
                    minLMTime
                )
            }
        }

        broadcastMessage(chatHistoryType)


        // A non-blank msgTitle is sent as a "search" broadcast with message "chatsrch".
        if (msgTitle != null && !msgTitle.trim({ it <= ' ' }).isEmpty()) {
            try {
                val i = Intent("search")
                val b = Bundle()
                b.putString("message", "chatsrch")
                b.putString("msg", msgTitle)
                i.putExtras(b)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                    .sendBroadcast(i)
            } catch (e: java.lang.Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                return chIdList
            }
        }
        return chIdList
    }
    /**
     * Sends the "popup" broadcast only for API types outside the listed seven; for those seven it
     * does nothing.
     */
    private fun  broadcastMessage(chatHistoryType: ChatHistoryApiType){
        if (!(chatHistoryType == ChatHistoryApiType.LASTESTCHATS
                        || chatHistoryType == ChatHistoryApiType.FINDCHATSBYUSERID
                        || chatHistoryType == ChatHistoryApiType.FINDCHATS
                        || chatHistoryType == ChatHistoryApiType.LATESTCHATOFAUSER
                        || chatHistoryType == ChatHistoryApiType.OLDESTCHATOFAUSER
                        || chatHistoryType == ChatHistoryApiType.OLDESTCHATS
                        || chatHistoryType == ChatHistoryApiType.THREADCHATS)) {
            try {
                val i: Intent = Intent("popup")
                val b: Bundle = Bundle()
                b.putString("message", "popup")
                b.putString("index", "0")
                i.putExtras(b)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()!!)
                    .sendBroadcast(i)
            } catch (e: java.lang.Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                return
            }
    }
}
    /**
     * Stores the sync from time for the filter under its own preference key and writes it at once
     * with commit. Muted, MyPins and PinFolder return without writing anything, and so does a null
     * filter. The call is also logged and an AcknowledgementUtil is started with the same message.
     */
    fun updateFromTimeByType(cliqUser: CliqUser,fromTime:Long, chatType: ChatFilter?){
        if (chatType == null) return
        Log.d("12282", "updateFromTimeByType called for type: ${chatType.filterName}, time millis: $fromTime and time: ${fromTime.toFormattedDateTime()}")
        AcknowledgementUtil(cliqUser, "chatFilters | updateFromTimeByType called for type: ${chatType.filterName}, time millis: $fromTime and time: ${fromTime.toFormattedDateTime()}").start()
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val editor = sp!!.edit()
        val key = when (chatType) {
            ChatFilter.AllChats -> "hsyncftime"
            ChatFilter.Channels -> "channels_history_sync_from_time"
            ChatFilter.DMs -> "dm_history_sync_from_time"
            ChatFilter.GroupChats -> "group_chats_history_sync_from_time"
            ChatFilter.Muted -> return
            ChatFilter.MyPins -> return
            ChatFilter.PinFolder -> return
            ChatFilter.ThreadChats -> "threads_history_sync_from_time"
        }
        editor.putLong(key, fromTime)
        editor.commit() // commit changes
    }
    /**
     * Same mapping as updateFromTimeByType, but for the to-time keys, with the same early returns
     * for a null filter and for Muted, MyPins and PinFolder.
     */
    fun updateToTimeByType(cliqUser: CliqUser,toTime:Long, chatType: ChatFilter?){
        if (chatType == null) return
        Log.d("12282", "updateToTimeByType called for type: ${chatType.filterName}, time millis: $toTime and time: ${toTime.toFormattedDateTime()}")
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val editor = sp!!.edit()
        val key = when (chatType) {
            ChatFilter.AllChats -> "hsyncttime"
            ChatFilter.Channels -> "channels_history_sync_to_time"
            ChatFilter.DMs -> "dm_history_sync_to_time"
            ChatFilter.GroupChats -> "group_chats_history_sync_to_time"
            ChatFilter.Muted -> return
            ChatFilter.MyPins -> return
            ChatFilter.PinFolder -> return
            ChatFilter.ThreadChats -> "threads_history_sync_to_time"
        }
        editor.putLong(key, toTime)
        editor.commit() // commit changes

    }
    /**
     * For the five filters that have stored times, a to time that is set (above 0) and older than
     * lmTime is raised to lmTime + 1. For example, 500 with lmTime 900 becomes 901, while 0 and
     * 950 stay as they are.
     */
    fun updateToTimeAfterClearHistory(cliqUser: CliqUser,lmTime: Long){
        val chatTypeList = arrayListOf<ChatFilter>(ChatFilter.AllChats,ChatFilter.DMs,ChatFilter.Channels,ChatFilter.ThreadChats,ChatFilter.GroupChats)
        chatTypeList.forEach {
            val htime = ChatHistoryFetcherKt.getHistorySyncToTimeByType(cliqUser, it)
            if (htime > 0L && htime < lmTime) {
                updateToTimeByType(cliqUser,lmTime+1, it)
            }
        }
    }

    /**
     * Stores the response's "lastsynctime" string for the filter, or removes the key when the
     * response has none, including when "data" itself is missing. Unlike the time helpers, this
     * one writes asynchronously with apply. Filters without a key, and a null filter, are ignored.
     */
    fun updateLastSyncTimeByType(chatType: ChatFilter?,response: Hashtable<*, *>,cliqUser: CliqUser) {
        if (chatType == null) return
        val dataHashtable = response["data"] as Hashtable<*, *>?
        val lastSyncTime = dataHashtable?.get("lastsynctime") as String?

        val key = getLastSyncTimeKeyByChatType(chatType)
        key ?: return

        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val editor = sp!!.edit()
        if (lastSyncTime != null) {
            editor.putString(key, lastSyncTime)
        } else {
            editor.remove(key)
        }
        editor.apply()
    }
    
    /**
     * Returns null for filters without a last-sync key, as well as when nothing has been stored.
     */
    fun getLastSyncTimeByType( chatType: ChatFilter,cliqUser: CliqUser): String? {
        val key = getLastSyncTimeKeyByChatType(chatType)
        key ?: return null

        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        return sp.getString(key, null)
    }

    /**
     * Muted, MyPins, PinFolder and null map to no key, so the last-sync time for them is neither
     * stored nor read.
     */
    private fun getLastSyncTimeKeyByChatType(chatType: ChatFilter?): String? {
        return when (chatType) {
            ChatFilter.AllChats -> "chatlastsynctime"
            ChatFilter.DMs -> "dm_chats_last_sync_time"
            ChatFilter.Channels -> "channel_chats_last_sync_time"
            ChatFilter.ThreadChats -> "thread_chats_last_sync_time"
            ChatFilter.GroupChats -> "group_chats_last_sync_time"
            else -> null
        }
    }


}
