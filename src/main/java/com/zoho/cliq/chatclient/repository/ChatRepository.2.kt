package com.zoho.cliq.chatclient.repository

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.PermissionUtil
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSpecificRestrictions
import com.zoho.cliq.chatclient.chats.handlers.ChatRestrictionHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ktx.getStringValueOrNull
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.entities.ChatRestrictions
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.channel.ChannelUtil
import com.zoho.cliq.chatclient.utils.chat.ContactStatus
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import com.zoho.cliq.chatclient.utils.chat.GetChannelUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

class ChatRepository {

    /**
     * Set to true when another user in the users list is inactive and back to false when an active
     * one follows. The final value therefore depends on the order of the users list.
     */
    private val inActiveUserStream = MutableStateFlow(false)

    /**
     * Joins the chat on the server and stores the returned chat, channel, thread, restriction,
     * user and presence details locally. [onComplete] runs only after a successful response.
     */
    suspend fun makeJoinChatAPI(
        cliqUser: CliqUser, chatId: String, cType: Int,
        onComplete: suspend () -> Unit
    ) {
        try {
            val result = chatTasksRemoteDataSource.joinChat(cliqUser, chatId)
            if (result.isSuccessFul()) {
                val responseBody = result.data
                // Calling string() reads the body once; the text is kept in a local for all later
                // parsing.
                val responseString: String? = responseBody?.string()
                // Logged for every successful response before the body is parsed.
                PNSEvent.log(
                    cliqUser, LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.MESSAGE_PREMISSION, LogPurposes.PART_1)
                ) {
                    it.addChatIds(chatId)
                    it.addCustomId(cType.toString())
                }
                // A null or empty body skips all parsing, but onComplete still runs below.
                if (!responseString.isNullOrEmpty()) {
                    val wraperObject = HttpDataWraper.getObject(responseString)
                    if (wraperObject is ArrayList<*>) {
                        // Only the first element of the wrapper list is read. A non-Hashtable
                        // element throws here, the outer catch swallows it, and onComplete never
                        // runs.
                        val wrapedObject = wraperObject[0] as Hashtable<*, *>
                        val objString = wrapedObject["objString"]
                        val randNumMap: ArrayList<UserPresenceResponse> = arrayListOf()
                        val idNsecMap: java.util.LinkedHashMap<String, String> =
                            java.util.LinkedHashMap<String, String>()
                        if (objString is Hashtable<*, *>) {
                            val errorCode: Int = ZCUtil.getInteger(objString["errorcode"])
                            val errorMessage: String? = ZCUtil.getString(objString["errorMessage"])
                            // Both a non-empty message and a positive code are needed to treat the
                            // join as failed. The error is recorded, onComplete runs, and all
                            // later local updates are skipped.
                            if (!errorMessage.isNullOrEmpty() && errorCode > 0) {
                                ChatConstants.updateJoinChatError(chatId, errorCode, errorMessage)
                                onComplete()
                                return
                            }
                            // If the key is present, scheduled messages are refetched. If it is
                            // absent, local ones are cleared so stale entries don't stay.
                            if (objString.containsKey("scheduleMessage")) {
                                scheduledMessageRepository.fetchScheduledMessages(chatId, cliqUser)
                            } else {
                                scheduledMessageRepository.deleteAllScheduleMessagesLocally(chatId)
                            }

                            // The ctype from the response selects channel, entity or one-to-one
                            // handling.
                            val chatTypeString = objString["ctype"] as String?
                            if (chatTypeString != null) {
                                // A non-numeric ctype throws NumberFormatException. The outer
                                // catch handles it and onComplete is skipped.
                                val chatType = chatTypeString.toInt()
                                if (chatType == BaseChatAPI.handlerType.CHANNEL.numericType) {
                                    val channelData =
                                        HttpDataWraper.getObject(objString["channelData"] as String) as Hashtable<*, *>
                                    val currentRole = ZCUtil.getInteger(channelData["currole"])
                                    val currentPermission = ZCUtil.getInteger(channelData["curperm"])
                                    val channelType = ZCUtil.getInteger(channelData["sc"], -1)
                                    SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChannelDao()
                                        .updateCurrentRoleAndPermission(currentPermission, currentRole, chatId)

                                    // Send permission comes from the stored role and permission
                                    // using flag 8, and is reported in the broadcast below.
                                    val hasSendPermission =
                                        PermissionUtil.userHasPermission(currentRole, currentPermission, 8)
                                    val config = channelData["config"] as Hashtable<*, *>
                                    // config and reply_mode are cast to non-null types, so a
                                    // missing value throws and the remaining steps are skipped.
                                    val replyModeString = config["reply_mode"] as String
                                    val isAutoFollowThread = ZCUtil.getBoolean(channelData["auto_follow_threads"])
                                    val ocId = ZCUtil.getString(channelData["oc_id"])
                                    val replyMode = ChannelUtil.getReplyModeInt(replyModeString)
                                    PNSEvent.log(
                                        cliqUser, LogType.CONNECT,
                                        LogPurposes.buildLogMessage(LogPurposes.JOIN_CHAT)
                                    ) {
                                        it.addChatIds(chatId)
                                        it.addCustomId(
                                            currentRole.toString(), currentPermission.toString(),
                                            hasSendPermission.toString(), replyMode.toString(),
                                            isAutoFollowThread.toString()
                                        )
                                    }
                                    val values = ContentValues()
                                    // pcount must be a numeric string; otherwise parsing throws
                                    // here.
                                    values.put("PCOUNT", (objString["pcount"] as String).toInt())
                                    values.put("REPLYMODE", replyMode)
                                    values.put("IS_AUTO_FOLLOW_THREAD", isAutoFollowThread)
                                    // The row count is checked later to decide whether the channel
                                    // must be fetched.
                                    val updatedRows = CursorUtility.update(
                                        cliqUser, CliqSdk.getAppContext().contentResolver,
                                        ZohoChatContract.Channel.CONTENT_URI, values, "CHATID=?", arrayOf(chatId)
                                    )
                                    // Refetch only ids marked as edited. The mark is removed only
                                    // in the success callback, so a failed fetch leaves it for the
                                    // next join.
                                    if (!ocId.isNullOrEmpty() && ChatConstants.isEditedChannelChatIdPresent(ocId)) {
                                        Log.d(
                                            "ZohoCliq",
                                            "SyncChanel | ChatRepository | joinChat response success | ocId:$ocId"
                                        )
                                        ChannelServiceUtilKt.fetchChannelsById(cliqUser, ocId, {
                                            ChatConstants.removeEditedChannelChatId(ocId)
                                            Log.d(
                                                "ZohoCliq",
                                                "SyncChanel | ChatRepository | joinChat response fetchChannel success | ocId:$ocId"
                                            )
                                            val intent = Intent("chatmessage")
                                            val bundle = Bundle()
                                            bundle.putString("message", "updatechatdata")
                                            intent.putExtras(bundle)
                                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                                                .sendBroadcast(intent)
                                        }, null)
                                    }
                                    // The channel row is not stored locally yet, so fetch it
                                    if (updatedRows < 1) {
                                        GetChannelUtil(cliqUser, false, chatId, false).start()
                                    }
                                    if (channelType == ChannelTypes.EXTERNAL_CHANNEL.channelType) {
                                        val policyInformation = objString["policy_information"]
                                        // Restricted only when policy_information is a non-empty
                                        // map or a non-empty string; any other value gives false.
                                        val isCollaborationRestricted =
                                            (policyInformation is Hashtable<*, *> && policyInformation.isNotEmpty()) ||
                                                (policyInformation is String && policyInformation.isNotEmpty())
                                        ChatConstants.updateCollaborationRestrictedExternalChannel(
                                            chatId, isCollaborationRestricted
                                        )
                                    }
                                    // Sent whether or not the local channel row existed, carrying
                                    // the send permission computed above.
                                    val intent = Intent("chatmessage")
                                    val bundle = Bundle()
                                    bundle.putString("message", "memberlistchange")
                                    bundle.putString("chid", chatId)
                                    bundle.putBoolean("sendmessagepermission", hasSendPermission)
                                    intent.putExtras(bundle)
                                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                                } else if (chatType == BaseChatAPI.handlerType.ENTITYCHAT.numericType) {
                                    EntityChatUtil.updateLinkDetailsAndTagsByChatId(
                                        cliqUser, chatId,
                                        objString["linkdetails"] as String?,
                                        objString["chatletTags"] as String?
                                    )
                                    val participantCount = objString["pcount"] as String
                                    val title = objString["title"] as String
                                    val participants = HttpDataWraper.getString(objString["participants"])
                                    // Single quotes are doubled to keep the id inside the SQL
                                    // literal. For example, a'b becomes 'a''b'.
                                    val query = "SELECT * FROM zohochathistory WHERE CHATID = '" +
                                        chatId.replace("'", "''") + "'"
                                    // A history row is inserted only when none exists; an existing
                                    // row is left unchanged.
                                    if (!CursorUtility.executeRawQuery(cliqUser, query).moveToNext()) {
                                        CursorUtility.insertHistory(
                                            cliqUser, CliqSdk.getAppContext().contentResolver, chatId, title,
                                            participants, null, 0, 0L, null, null, 0, 0, participantCount,
                                            0, 10, -1, 0, null, 0L, 0, -1, null
                                        )
                                        val intent = Intent("chatmessage")
                                        val bundle = Bundle()
                                        bundle.putString("message", "updatechatdata")
                                        intent.putExtras(bundle)
                                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                                            .sendBroadcast(intent)
                                    } else {
                                        Log.d("ZohoCliq", "empty else")
                                    }
                                } else if (chatType == BaseChatAPI.handlerType.CHAT.numericType &&
                                    ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled
                                ) {
                                    // Presence is collected only for one-to-one chats with org
                                    // presence enabled. Entries Gson cannot map to a response are
                                    // dropped.
                                    val presence = HttpDataWraper.getObject(ZCUtil.getString(objString["presence"]))
                                    if (presence is Hashtable<*, *>) {
                                        for (presenceObject in presence.values) {
                                            val response: UserPresenceResponse? = RetrofitBuilder.gson.fromJson(
                                                HttpDataWraper.getString(presenceObject),
                                                UserPresenceResponse::class.java
                                            )
                                            if (response != null) {
                                                randNumMap.add(response)
                                            }
                                        }
                                    }
                                }
                            }

                            // This uses the cType argument, not the ctype from the response, so a
                            // thread chat is handled even if the response type differs.
                            if (cType == BaseChatAPI.handlerType.THREADCHAT.numericType) {
                                val threadMessageUid = ZCUtil.getString(objString["threadmsguid"])
                                val parentChatId = ZCUtil.getString(objString["parentchatid"])
                                if (!threadMessageUid.isNullOrEmpty() && !parentChatId.isNullOrEmpty()) {
                                    ThreadUtil.updateJoinChatInfo(cliqUser, chatId, parentChatId, threadMessageUid)
                                }
                                // Thread chats require channelData; if it is missing, the cast
                                // throws and every later step is skipped.
                                val channelData =
                                    HttpDataWraper.getObject(objString["channelData"] as String) as Hashtable<*, *>
                                val parentTitle = ZCUtil.getString(channelData["dn"])
                                val currentRole = ZCUtil.getInteger(channelData["currole"])
                                val currentPermission = ZCUtil.getInteger(channelData["curperm"])
                                val parentChannelId = ZCUtil.getString(channelData["chid"])
                                // Thread permission is derived with flag 22 and passed to
                                // listeners in the broadcast.
                                val hasThreadPermission =
                                    PermissionUtil.userHasPermission(currentRole, currentPermission, 22)
                                PNSEvent.log(
                                    cliqUser, LogType.CONNECT,
                                    LogPurposes.buildLogMessage(LogPurposes.MESSAGE_PREMISSION, LogPurposes.PART_3)
                                ) {
                                    it.addChatIds(chatId)
                                    it.addStatus(hasThreadPermission)
                                    it.addCustomId(currentRole.toString(), currentPermission.toString())
                                }
                                // The parent channel's role and permission are updated only when
                                // the parent id is present.
                                if (parentChannelId != null) {
                                    SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChannelDao()
                                        .updateCurrentRoleAndPermission(currentPermission, currentRole, parentChannelId)
                                }
                                val intent = Intent("thread_info_listener")
                                val bundle = Bundle()
                                bundle.putString("threadchatid", chatId)
                                bundle.putString("parentchatid", parentChatId)
                                bundle.putString("parenttitle", parentTitle)
                                bundle.putString("threadmsguid", threadMessageUid)
                                bundle.putBoolean("threadpermission", hasThreadPermission)
                                intent.putExtras(bundle)
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                            }

                            // Kept in its own try so malformed restriction data cannot abort the
                            // remaining steps. An absent field becomes "" and JSONObject("")
                            // throws, so no restriction update happens then.
                            try {
                                val chatSpecificRestrictions: ChatSpecificRestrictions =
                                    ChatRestrictionHandler.parseRestrictionFromJoinChat(
                                        JSONObject(ZCUtil.getString(objString["restricted_download"]) ?: ""),
                                        JSONObject(ZCUtil.getString(objString["restricted_attachments"]) ?: ""),
                                        JSONObject(ZCUtil.getString(objString["restricted_forward"]) ?: "")
                                    )
                                ChatRestrictionHandler.updateChatSpecificRestriction(chatId, chatSpecificRestrictions)
                            } catch (exception: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(exception))
                            }

                            // One-to-one restrictions are stored only when the feature is enabled
                            // and both keys are present.
                            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isRestrict1To1ChatEnabled &&
                                objString.containsKey("restricted_message") &&
                                objString.containsKey("restricted_attachments")
                            ) {
                                val chatRestrictions: ChatRestrictions = ChatRestrictionHandler.parseRestrictionResponse(
                                    chatId,
                                    JSONObject(objString["restricted_message"] as String),
                                    JSONObject(objString["restricted_attachments"] as String)
                                )
                                CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser).chatRestrictionsDao()
                                    .insertRestriction(chatRestrictions)
                            }
                            // Temporary info is cleared only on an explicit false; the default of
                            // true keeps it when the value cannot be read.
                            if (objString.containsKey("is_context_active") &&
                                !ZCUtil.getBoolean(objString["is_context_active"], true)
                            ) {
                                ChatServiceUtil.clearTempInfo(cliqUser, chatId, null)
                            }

                            // users arrives as an encoded string and is decoded into a list before
                            // iterating.
                            val users = if (objString.containsKey("users")) objString["users"] else null
                            val userList = if (users is String) HttpDataWraper.getObject(users) else null
                            if (userList is ArrayList<*>) {
                                for (userObject in userList) {
                                    if (userObject is Hashtable<*, *>) {
                                        val zuid = ZCUtil.getString(userObject["zuid"])
                                        val zoid = ZCUtil.getString(userObject["zoid"])
                                        // The current user is excluded, and an entry is recorded
                                        // only when both zuid and zoid are non-empty.
                                        if (!zuid.isNullOrEmpty() && !zoid.isNullOrEmpty() && cliqUser.zuid != zuid) {
                                            idNsecMap[zuid] = zoid
                                        }
                                        if (userObject.containsKey("status")) {
                                            val status = userObject["status"] as String?
                                            if (status != null && zuid != null && zuid != cliqUser.zuid) {
                                                if (status == ContactStatus.INACTIVE.status) {
                                                    // The inactive user's data is saved through the
                                                    // contacts helper, then the matching USERINFODATA
                                                    // row is removed.
                                                    inActiveUserStream.value = true
                                                    ContactsDataHelper.insertUserData(cliqUser, userObject)
                                                    CursorUtility.delete(
                                                        cliqUser, CliqSdk.getAppContext().contentResolver,
                                                        ZohoChatContract.USERINFODATA.CONTENT_URI,
                                                        "zuid=?", arrayOf(zuid)
                                                    )
                                                } else if (status == ContactStatus.ACTIVE.status) {
                                                    ContactsDataHelper.updateContactDetailsFromJoinChat(
                                                        cliqUser, userObject
                                                    )
                                                    if (inActiveUserStream.value) {
                                                        inActiveUserStream.value = false
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (ZCUtil.getBoolean(objString.getStringValueOrNull("isremoveduser"))) {
                                SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChatHistoryDao()
                                    .updateUserRemoved(chatId)
                                val intent = Intent("chatmessage")
                                val bundle = Bundle()
                                bundle.putString("message", "isuserremoved")
                                bundle.putString("chid", chatId)
                                intent.putExtras(bundle)
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                            }
                            // Presence is written only when at least one entry was parsed,
                            // together with the zuid to zoid map.
                            if (randNumMap.isNotEmpty()) {
                                contactsRepository.insertUserPresenceList(cliqUser, randNumMap, idNsecMap)
                            }
                        }
                    }
                }
                // Runs for every successful response, including an empty body. It does not run for
                // an unsuccessful result or after an exception.
                onComplete()
            }
        } catch (exception: Exception) {
            // Any exception is logged and swallowed, so callers get no onComplete and no error.
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
    }
}
