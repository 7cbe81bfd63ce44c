/*
 * Fetches up to 100 of the user's mentions from getmymentions.api when this thread runs, and
 * mirrors them into the local mention table. Each entry in data.mentions becomes one row passed to
 * MentionQueries.insertMention. The row's title can be extended with a parent chat title, and its
 * sender name comes from meta.userdnames, a bot lookup or the embedded message. Its msguid and
 * meta can also be replaced from the embedded message JSON. After the loop, the received mention
 * ids go to MentionQueries.deleteMentionByMsgId, or deleteMentions runs when none arrived. The
 * callback's onCompleted runs in finally after success, failure or an exception.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.database.DatabaseUtils
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.local.AppExecutors
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.MentionQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

/**
 * The callback may be null, in which case completion is not reported.
 */
class GetMentionsUtil(private val cliqUser: CliqUser, private val callback: Callback?) : Thread() {
    private var chatId: String? = null
    private var toTime: Long = 0

    override fun run() {
        try {
            val mentionsApiUrl =
                URLConstants.getAppNetworkUrl(cliqUser) + "/getmymentions.api"
            val mentionQryParamMap: MutableMap<String, String> = mutableMapOf()
            mentionQryParamMap["limit"] = 100.toString() + ""

            // chatId starts as null and is never assigned here, so chid is only sent when the
            // value is non-null and non-empty.
            chatId?.let {
                if (it.isNotEmpty()) {
                    mentionQryParamMap["chid"] = it
                }
            }

            // Zero means no totime bound, and the parameter is omitted.
            if (toTime != 0L) {
                mentionQryParamMap["totime"] = toTime.toString()
            }

            val mentionHeaders: MutableMap<String, String> = mutableMapOf()
            mentionHeaders["X-Reader-Version"] = "1"
            val cliqResponse = CliqHttpClient.makeGetRequest(
                cliqUser = cliqUser,
                url = mentionsApiUrl,
                params = mentionQryParamMap,
                headers = mentionHeaders,
                connectTimeout = 30000,
                readTimeout = 30000
            )
            when (cliqResponse) {
                is CliqHttResult.Success -> {
                    val response = cliqResponse.response
                    // A blank body skips both the inserts and the deletions, so the local mentions
                    // stay exactly as they were.
                    if (response.trim { it <= ' ' }.isNotEmpty()) {
                        val resp = HttpDataWraper.getObject(response) as Hashtable<*, *>
                        val data = resp["data"] as Hashtable<*, *>?
                        val meta = resp["meta"] as Hashtable<*, *>?
                        var userDnames: Hashtable<*, *>? = null
                        if (meta != null) {
                            if (meta.containsKey("userdnames")) {
                                userDnames = meta["userdnames"] as Hashtable<*, *>?
                            }
                        }
                        // If data or mentions is missing, the !! throws, and the outer catch
                        // handles it. Nothing is stored or deleted, and the callback still runs.
                        val mentions = data!!["mentions"] as Hashtable<*, *>?
                        val iterator = mentions!!.keys()
                        Log.d("debuguser", mentions.toString())
                        // ids collects each mention key, SQL-escaped and comma-separated. For
                        // example, keys a and b give 'a','b', which becomes ('a','b') at the
                        // deletion call after the loop.
                        var ids: String? = null
                        while (iterator.hasMoreElements()) {
                            val mentionId = iterator.nextElement() as String
                            val mention = mentions[mentionId] as Hashtable<*, *>?
                            val channels = HttpDataWraper.getString(mention!!["channels"] as ArrayList<*>?)
                            val msgTime = mention["msgtime"].toString()
                            val addinfo = mention["addinfo"].toString()
                            val mentionon = mention["mentionon"].toString()
                            val deleted: Int
                            var mTitle = mention["title"].toString()
                            try {
                                // For a thread mention, the title becomes "title @parentTitle".
                                // For example, "Design" with the parent "Team" gives "Design
                                // @Team", and that value is used for the mention row and any
                                // thread row.
                                if (mention.containsKey("parent_chat_title")) {
                                    val parentTitle =
                                        mention["parent_chat_title"] as String?
                                    mTitle = "$mTitle @$parentTitle"
                                    // This val snapshot is what the deferred task captures,
                                    // because mTitle is a var.
                                    val finalTitle = mTitle
                                    // The task runs later on the disk executor and is skipped if
                                    // getInstance or diskIO returns null. Exceptions thrown inside
                                    // it happen on that executor's thread, so the surrounding try
                                    // does not catch them.
                                    AppExecutors.getInstance()?.diskIO()?.execute {
                                        val parentId =
                                            mention["parent_chat_id"] as String?
                                        val threadMsgId =
                                            mention["thread_message_id"] as String?
                                        val tcId = mention["chid"] as String?
                                        val threadData = tcId?.let {
                                            ThreadUtil.fetchThreadDataByTcId(
                                                cliqUser,
                                                tcId
                                            )
                                        }
                                        // A thread row is inserted only when none exists yet for
                                        // tcId and the chat id, thread message id and parent id
                                        // are all present. An existing thread row is never changed
                                        // here.
                                        if (threadData == null) {
                                            if ((tcId != null) && (threadMsgId != null) && (parentId != null)) {
                                                // The PNS event is sent only when level-2 logs are
                                                // enabled, but the file log below is written in
                                                // every case that reaches this branch.
                                                if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel2LogsEnabled) {
                                                    PNSEvent.log(
                                                        cliqUser,
                                                        LogType.CONNECT,
                                                        LogPurposes.buildLogMessage(
                                                            LogPurposes.THREAD_TITLE,
                                                            LogPurposes.MENTION_UTIL
                                                        )
                                                    ) {
                                                        it.addChatIds(
                                                            finalTitle
                                                        )
                                                    }
                                                }
                                                CliqSdk.chatSDKCallback.writeLogInFile(
                                                    cliqUser,
                                                    LogPurposes.buildLogMessage(
                                                        LogPurposes.THREAD_TITLE,
                                                        LogPurposes.MENTION_UTIL
                                                    ) + " title: " + finalTitle
                                                )
                                                ThreadUtil.insertThreadData(
                                                    cliqUser,
                                                    tcId,
                                                    threadMsgId,
                                                    parentId,
                                                    false,
                                                    finalTitle,
                                                    0,
                                                    1,
                                                    0,
                                                    0,
                                                    null,
                                                    0,
                                                    null,
                                                    parentTitle,
                                                    false,
                                                    false,
                                                    false
                                                )
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                            if (mention.containsKey("deleted")) {
                                // The value must be an Int. Any other type throws, and the outer
                                // catch ends the whole batch, including the deletion step. A value
                                // of 1 later maps to type 1, and anything else maps to -1.
                                deleted = mention["deleted"] as Int
                            } else {
                                deleted = 0
                            }
                            val status = mention["status"].toString()
                            val msg = mention["msg"].toString()
                            val channelType = mention["channeltype"].toString()
                            // The revision defaults to -1, and a per-mention revision overrides
                            // that default. A response-level meta.revision then overrides both for
                            // every mention; for example, mention revision 5 with meta revision 9
                            // stores 9.
                            var revision = -1
                            if (mention.containsKey("revision")) {
                                revision = ZCUtil.getInteger(mention["revision"])
                            }
                            try {
                                if (meta != null) {
                                    if (meta.containsKey("revision")) {
                                        revision = ZCUtil.getInteger(meta["revision"])
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                            val mine = mention["mine"].toString()
                            val joined = mention["joined"].toString()
                            val mentionedid = mention["mentionedid"].toString()
                            // Because mentionId comes from an `as String` cast, it is never null,
                            // so each mention adds one escaped id and ids stays null only when
                            // mentions is empty.
                            ids = if (ids == null) {
                                if (mentionId != null) {
                                    DatabaseUtils.sqlEscapeString(mentionId)
                                } else {
                                    ids
                                }
                            } else {
                                if (mentionId != null) {
                                    "$ids," + DatabaseUtils.sqlEscapeString(mentionId)
                                } else {
                                    ids
                                }
                            }
                            val sender = mention["sender"].toString()
                            var sname: String? = null
                            // The display name starts from meta.userdnames when present. If that
                            // lookup yields an empty string, the bot name for the sender is used
                            // instead, and a name that is still null is filled from the message
                            // source below.
                            sname = if (userDnames != null) {
                                ZCUtil.getString(userDnames[sender])
                            } else {
                                null
                            }
                            if (sname != null && sname.isEmpty()) {
                                sname =
                                    BotServiceUtil.getChatBotName(
                                        cliqUser,
                                        sender
                                    )
                            }
                            val chid = mention["chid"].toString()
                            var meta1 = HttpDataWraper.getString(mention["meta"])
                            var msguid = mention["message_id"].toString()
                            // The "message" field is parsed as JSON, and only a Map result is
                            // used. A non-empty msguid there replaces message_id, its meta
                            // replaces the mention's meta, and message_source.name fills sname if
                            // it is still null. If a later cast fails, the values already replaced
                            // are kept, and the error is only logged.
                            try {
                                val messageResp = HttpDataWraper.getObject(
                                    mention["message"].toString()
                                )
                                if (messageResp is Map<*, *>) {
                                    val msgUid3rdParty = messageResp["msguid"]
                                    if (msgUid3rdParty != null) {
                                        if (msgUid3rdParty is String && msgUid3rdParty.length > 0) {
                                            msguid = msgUid3rdParty
                                        }
                                    }
                                    meta1 =
                                        HttpDataWraper.getString(messageResp["meta"])
                                    val meta2 = HttpDataWraper.getObject(
                                        meta1
                                    ) as Map<*, *>
                                    val messageSource =
                                        meta2["message_source"] as Map<*, *>
                                    if (sname == null) sname =
                                        messageSource["name"].toString()
                                }
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                            // Every row is stored with the status DELIVERED, and the server's
                            // status string goes into unRead instead.
                            MentionQueries.insertMention(
                                currentUser = cliqUser,
                                resolver = CliqSdk.appContext.contentResolver,
                                chId = chid,
                                sender = sender,
                                dName = sname,
                                title = mTitle,
                                msg = msg,
                                msgId = mentionId,
                                channels = channels,
                                mentionId = mentionedid,
                                mentionOn = mentionon,
                                mine = mine,
                                channelType = channelType,
                                status = ZohoChatContract.MSGSTATUS.DELIVERED,
                                msgTime = msgTime,
                                unRead = status,
                                joined = joined,
                                type = if (deleted == 1) 1 else -1,
                                meta = meta1,
                                addInfo = addinfo,
                                revision = revision,
                                msgUid = msguid
                            )
                        }
                        // The deletion runs once, after every mention has been inserted. An empty
                        // mentions map leaves ids null, which takes the deleteMentions branch.
                        if (ids != null) {
                            MentionQueries.deleteMentionByMsgId(cliqUser, "($ids)")
                        } else {
                            MentionQueries.deleteMentions(cliqUser)
                        }
                    }
                }
                is CliqHttResult.Failure -> {
                    CliqSdk.checkAndLogOut(
                        cliqUser,
                        cliqResponse.responseCode,
                        cliqResponse.errorResponse
                    )
                }
            }
        } catch (e: Exception) {
            // On an exception, the error is logged, reported as non-fatal and recorded as a
            // CONNECT event before the finally block runs.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            CliqSdk.setNonFatalException(e)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildExceptionLog(e, LogPurposes.GET_MENTION_UTIL))
        } finally {
            // onCompleted runs once per run in finally, whether the fetch succeeded, failed or
            // threw. Its own exceptions are logged so they cannot escape the thread.
            try {
                callback?.onCompleted()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Receives a single signal at the end of run, on the thread that executed run, with no result
     * data.
     */
    interface Callback {
        fun onCompleted()
    }
}
