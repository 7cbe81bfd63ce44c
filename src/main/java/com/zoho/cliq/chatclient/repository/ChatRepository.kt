/*
 * Coordinates chat work for one signed-in user: joining a chat and storing what the server
 * returns, sending text, GIF and attachment messages, resending failed ones, and handling event
 * RSVPs, DLP approval requests and quitting. Remote calls go through lazily built data sources.
 * Results are written to the Room databases and the content provider, and the UI is told through
 * local broadcasts such as "chatmessage", "dreconnections" and "thread_info_listener". sendGif and
 * sendAttachment go ahead only when ChatConstants.updateSendingMessageId returns true, and
 * sendMessage does the same unless it has no client message id. Network failures mark messages
 * RESENDING and hand them to AutoResendManager, while handleFailedMessages splits stale resending
 * messages from those still worth retrying.
 */
package com.zoho.cliq.chatclient.repository

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toDomainEntity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.attachments.AttachmentRepository
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.attachments.data.AttachmentRepoImpl
import com.zoho.cliq.chatclient.attachments.domain.entities.UploadConfig
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.sortByAvailability as sortIndividualByAvailability
import com.zoho.cliq.chatclient.calendar.sortByAvailability as sortAttendeesByAvailability
import com.zoho.cliq.chatclient.channel.PermissionUtil
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.chats.AutoResendManager
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource
import com.zoho.cliq.chatclient.chats.data.datasources.local.ChatsLocalDataSource
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSpecificRestrictions
import com.zoho.cliq.chatclient.chats.domain.getReplyDetails
import com.zoho.cliq.chatclient.chats.exception.MessageSendFailedException
import com.zoho.cliq.chatclient.chats.handlers.ChatRestrictionHandler
import com.zoho.cliq.chatclient.chats.service.ChatService
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.database.entities.MessageEntity
import com.zoho.cliq.chatclient.expressions.GifUtil
import com.zoho.cliq.chatclient.ktx.getErrorMsgFromError
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.ktx.getStringValueOrNull
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.entities.ChatRestrictions
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.remote_work.domain.entities.BigEventStatusResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.ScheduledMessageRepository
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.BotMentionUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ContactsUtil
import com.zoho.cliq.chatclient.utils.LocationUtil
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.channel.ChannelUtil
import com.zoho.cliq.chatclient.utils.chat.ContactStatus
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import com.zoho.cliq.chatclient.utils.chat.GetChannelUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.core.CommandUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.ArrayList
import java.util.Hashtable
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Built for one user: through [getInstance], or, as Hilt's factory and module build it, for the
 * signed-in user with the given data sources (a source not given is taken from the Hilt entry
 * point on first use).
 */
class ChatRepository @JvmOverloads constructor(
    calendarEventRemoteDataSource: CalendarEventRemoteDataSource? = null,
    chatTasksRemoteDataSource: ChatTasksRemoteDataSource? = null,
    contactsRepository: ContactsRepository? = null,
    val cliqUser: CliqUser = CommonUtil.getCurrentUser()
) {
    /**
     * Holds one shared repository at a time. Only getInstance is synchronized on the companion;
     * the instance field itself is public and writable.
     */
    companion object {
        var instance : ChatRepository ?= null

        /**
         * Rebuilds the instance whenever the cached one belongs to another zuid. Example: cached
         * for zuid A, a call with B creates a new repository and drops A's; a later call with A
         * builds yet another. The lazy sources and inActiveUserStream therefore start fresh after
         * each user switch. Instances built here pass only cliqUser, so the three optional sources
         * come from the Hilt entry point.
         */
        @Synchronized fun getInstance(cliqUser: CliqUser) : ChatRepository {
            if (instance == null || instance?.cliqUser?.zuid != cliqUser.zuid) {
                instance = ChatRepository(cliqUser = cliqUser)
            }
            return instance!!
        }
    }

    /**
     * Hilt entry point used only when the constructor was not given a source. Each lazy property
     * below looks it up from the application context on first access. getChatService is wrapped in
     * a new ChatTasksRemoteDataSource rather than used directly.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getChatService() : ChatService
        fun getCalendarEventRemoteDataSource() : CalendarEventRemoteDataSource
        fun getContactsRepository() : ContactsRepository
    }

    /**
     * Inside this initializer the name resolves to the constructor parameter, which the property
     * shadows. A non-null parameter is used; otherwise the source comes from the entry point.
     */
    private val calendarEventRemoteDataSource: CalendarEventRemoteDataSource by lazy {
        calendarEventRemoteDataSource ?: EntryPointAccessors.fromApplication<DataHelperEntryPoint>(CliqSdk.getAppContext())
            .getCalendarEventRemoteDataSource()
    }

    /**
     * When no source was passed in, it is built around the ChatService from the entry point.
     */
    private val chatTasksRemoteDataSource: ChatTasksRemoteDataSource by lazy {
        chatTasksRemoteDataSource ?: ChatTasksRemoteDataSource(
            EntryPointAccessors.fromApplication<DataHelperEntryPoint>(CliqSdk.getAppContext())
                .getChatService()
        )
    }

    /**
     * Used for presence streams and for storing the presences gathered while joining a chat.
     */
    private val contactsRepository: ContactsRepository by lazy {
        contactsRepository ?: EntryPointAccessors.fromApplication<DataHelperEntryPoint>(CliqSdk.getAppContext())
            .getContactsRepository()
    }

    /**
     * Join-chat uses it either to fetch a chat's scheduled messages or to delete them locally,
     * depending on whether the response has a scheduleMessage key.
     */
    private val scheduledMessageRepository: ScheduledMessageRepository by lazy {
        ScheduledMessageRepository()
    }

    /**
     * Bound to the constructor's user, even when a method such as sendAttachment is called with
     * another cliqUser parameter.
     */
    private val attachmentRepository: AttachmentRepository by lazy {
        AttachmentRepoImpl(cliqUser)
    }

    /**
     * Shared by the send, resend and status methods. Being internal, it is visible across the
     * module.
     */
    internal val chatsLocalDataSource: ChatsLocalDataSource by lazy {
        ChatsLocalDataSource()
    }

    /**
     * Receives the network-failure handoff: after a send is marked RESENDING, resend() is called
     * on it.
     */
    internal val autoResendManager: AutoResendManager by lazy {
        AutoResendManager(cliqUser)
    }

    /**
     * Log tag used by the command-response handler. The other methods pass the tag text directly.
     */
    private val log = "ZohoCliq"

    /**
     * Starts false and is publicly writable, so any holder can change it. Set to true when another
     * user in a joined chat's users list is inactive and back to false when an active one follows,
     * so the final value depends on the order of that list.
     */
    val inActiveUserStream: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Observes the stored restriction row for chatId in the database of the given user, not the
     * repository's. makeJoinChatAPI writes that row when 1:1 restriction is enabled, so observers
     * see new values after a join.
     */
    fun getRestrictionsForChat(cliqUser: CliqUser, chatId: String): LiveData<ChatRestrictions?> {
        return CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser).chatRestrictionsDao()
            .observeChatRestrictionsData(chatId)
    }

    /**
     * Returns the presence stream for zuid from ContactsRepository, using the passed user.
     */
    suspend fun getPresenceDetails(
        cliqUser: CliqUser,
        zuid: String
    ): Flow<TemporaryUserPresence?> {
        return contactsRepository.getUserPresenceStream(cliqUser, zuid)
    }

    /**
     * Maps the remote outcome to a Result: true on success, otherwise a failure holding a bare
     * Exception with no server error detail.
     */
    suspend fun sendChatInfoMessage(cliqUser: CliqUser, chatId: String, status: Int): Result<Boolean> {
        val responseResult = chatTasksRemoteDataSource.sendChatInfoMessage(cliqUser, chatId, status)
        if (responseResult.isSuccessFul) return Result.success(true)
        else return Result.failure(Exception())
    }

    /**
     * Joins the chat on the server and stores the returned chat, channel, thread, restriction,
     * user and presence details locally. [onComplete] runs only after a successful response.
     */
    suspend fun makeJoinChatAPI(
        cliqUser: CliqUser, chatId: String, cType: Int,
        onComplete: suspend () -> Unit
    ) {
        // Any exception in the join flow, including a failed cast of a response field, is caught
        // and logged at the end. In that case onComplete is not called.
        try {
            val result = chatTasksRemoteDataSource.joinChat(cliqUser, chatId)
            if (result.isSuccessFul) {
                val responseBody = result.data
                val responseString: String? = responseBody?.string()
                // The log is written before the body is parsed, so the join is recorded even when
                // the body is empty. The entry holds the chat id and the caller's cType.
                PNSEvent.log(
                    cliqUser, LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.MESSAGE_PREMISSION, LogPurposes.PART_1)
                ) {
                    it.addChatIds(chatId)
                    it.addCustomId(cType.toString())
                }
                // An empty body skips all local updates but still reaches onComplete below.
                if (!responseString.isNullOrEmpty()) {
                    // The wrapper must parse to a list whose first element holds the payload under
                    // objString. Any other shape skips straight to onComplete.
                    val wraperObject = HttpDataWraper.getObject(responseString)
                    if (wraperObject is ArrayList<*>) {
                        val wrapedObject = wraperObject[0] as Hashtable<*, *>
                        val objString = wrapedObject["objString"]
                        // Filled only in the one-to-one chat branch when org presence is enabled.
                        // It is stored at the end together with idNsecMap.
                        val randNumMap: ArrayList<UserPresenceResponse> = arrayListOf()
                        // Maps each other user's zuid to their zoid from the users list.
                        // LinkedHashMap keeps the list order.
                        val idNsecMap: java.util.LinkedHashMap<String, String> =
                            java.util.LinkedHashMap<String, String>()
                        if (objString is Hashtable<*, *>) {
                            val errorCode: Int = ZCUtil.getInteger(objString["errorcode"])
                            val errorMessage: String? = ZCUtil.getString(objString["errorMessage"])
                            // An error needs both a positive code and a non-empty message.
                            // Example: errorcode 0 with a message, or errorcode 5 with none, is
                            // not an error and parsing goes on. On an error the failure is
                            // recorded for the chat and onComplete runs at once, skipping every
                            // later step.
                            if (!errorMessage.isNullOrEmpty() && errorCode > 0) {
                                ChatConstants.updateJoinChatError(chatId, errorCode, errorMessage)
                                onComplete()
                                return
                            }
                            // The scheduled messages are refetched when the key is present and
                            // deleted locally when it is absent, so the local list follows the
                            // server on each join.
                            if (objString.containsKey("scheduleMessage")) {
                                scheduledMessageRepository.fetchScheduledMessages(chatId, cliqUser)
                            } else {
                                scheduledMessageRepository.deleteAllScheduleMessagesLocally(chatId)
                            }

                            // The chat-type branches below use the response's ctype. The thread
                            // step further down uses the cType argument instead.
                            val chatTypeString = objString["ctype"] as String?
                            if (chatTypeString != null) {
                                val chatType = chatTypeString.toInt()
                                // Channel branch: channelData arrives as a JSON string and is
                                // parsed into a table. Role and permission are written to the Room
                                // channel row, and PermissionUtil checks them against permission 8
                                // to give hasSendPermission, which is broadcast at the end of this
                                // branch.
                                if (chatType == BaseChatAPI.handlerType.CHANNEL.numericType) {
                                    val channelData =
                                        HttpDataWraper.getObject(objString["channelData"] as String) as Hashtable<*, *>
                                    val currentRole = ZCUtil.getInteger(channelData["currole"])
                                    val currentPermission = ZCUtil.getInteger(channelData["curperm"])
                                    val channelType = ZCUtil.getInteger(channelData["sc"], -1)
                                    SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChannelDao()
                                        .updateCurrentRoleAndPermission(currentPermission, currentRole, chatId)

                                    val hasSendPermission =
                                        PermissionUtil.userHasPermission(currentRole, currentPermission, 8)
                                    // config, reply_mode and pcount are cast without null checks.
                                    // A missing value throws into the outer catch, and onComplete
                                    // is then skipped.
                                    val config = channelData["config"] as Hashtable<*, *>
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
                                    // PCOUNT, REPLYMODE and IS_AUTO_FOLLOW_THREAD are written to
                                    // the provider's channel row. The returned row count decides
                                    // below whether the channel has to be fetched.
                                    val values = ContentValues()
                                    values.put("PCOUNT", (objString["pcount"] as String).toInt())
                                    values.put("REPLYMODE", replyMode)
                                    values.put("IS_AUTO_FOLLOW_THREAD", isAutoFollowThread)
                                    val updatedRows = CursorUtility.update(
                                        cliqUser, CliqSdk.getAppContext().contentResolver,
                                        ZohoChatContract.Channel.CONTENT_URI, values, "CHATID=?", arrayOf(chatId)
                                    )
                                    // When the oc_id is in the edited-channel set, that channel is
                                    // fetched by id. On success the id is removed from the set and
                                    // an updatechatdata broadcast asks the UI to reload.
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
                                    // For external channels, collaboration counts as restricted
                                    // when policy_information is a non-empty table or a non-empty
                                    // string. Any other value, including absence, records it as
                                    // not restricted.
                                    if (channelType == ChannelTypes.EXTERNAL_CHANNEL.channelType) {
                                        val policyInformation = objString["policy_information"]
                                        val isCollaborationRestricted =
                                            (policyInformation is Hashtable<*, *> && policyInformation.isNotEmpty()) ||
                                                (policyInformation is String && policyInformation.isNotEmpty())
                                        ChatConstants.updateCollaborationRestrictedExternalChannel(
                                            chatId, isCollaborationRestricted
                                        )
                                    }
                                    // memberlistchange carries the chat id and the send permission
                                    // computed above.
                                    val intent = Intent("chatmessage")
                                    val bundle = Bundle()
                                    bundle.putString("message", "memberlistchange")
                                    bundle.putString("chid", chatId)
                                    bundle.putBoolean("sendmessagepermission", hasSendPermission)
                                    intent.putExtras(bundle)
                                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                                } else if (chatType == BaseChatAPI.handlerType.ENTITYCHAT.numericType) {
                                    // Entity chat branch: link details and chatlet tags are
                                    // updated first, then a history row is created only when none
                                    // exists for the chat.
                                    EntityChatUtil.updateLinkDetailsAndTagsByChatId(
                                        cliqUser, chatId,
                                        objString["linkdetails"] as String?,
                                        objString["chatletTags"] as String?
                                    )
                                    val participantCount = objString["pcount"] as String
                                    val title = objString["title"] as String
                                    val participants = HttpDataWraper.getString(objString["participants"])
                                    // The id is quoted into raw SQL with each single quote
                                    // doubled. Example: a'b becomes 'a''b'.
                                    val query = "SELECT * FROM zohochathistory WHERE CHATID = '" +
                                        chatId.replace("'", "''") + "'"
                                    // use closes the cursor. The history row is inserted and
                                    // updatechatdata broadcast only when the cursor has no row.
                                    if (CursorUtility.executeRawQuery(cliqUser, query).use { !it.moveToNext() }) {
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
                                    // One-to-one chat with org presence on: presence is parsed as
                                    // a table of per-user entries. Each entry is serialized again
                                    // and read by Gson into UserPresenceResponse, and null results
                                    // are dropped.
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

                            // Thread step, chosen by the cType argument. Parent links are stored
                            // only when both threadmsguid and parentchatid are present. Role and
                            // permission come from the parent channel's data and are checked
                            // against permission 22, they update the parent channel row only when
                            // chid is given, and thread_info_listener receives the thread and
                            // parent details.
                            if (cType == BaseChatAPI.handlerType.THREADCHAT.numericType) {
                                val threadMessageUid = ZCUtil.getString(objString["threadmsguid"])
                                val parentChatId = ZCUtil.getString(objString["parentchatid"])
                                if (!threadMessageUid.isNullOrEmpty() && !parentChatId.isNullOrEmpty()) {
                                    ThreadUtil.updateJoinChatInfo(cliqUser, chatId, parentChatId, threadMessageUid)
                                }
                                val channelData =
                                    HttpDataWraper.getObject(objString["channelData"] as String) as Hashtable<*, *>
                                val parentTitle = ZCUtil.getString(channelData["dn"])
                                val currentRole = ZCUtil.getInteger(channelData["currole"])
                                val currentPermission = ZCUtil.getInteger(channelData["curperm"])
                                val parentChannelId = ZCUtil.getString(channelData["chid"])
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

                            // Download, attachment and forward restriction parsing has its own
                            // try. A field that is absent or not valid JSON only logs, and the
                            // rest of the join still runs.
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

                            // 1:1 restrictions are stored only when the sync configuration enables
                            // them and both fields are present. Unlike the block above, a parse
                            // error here goes to the outer catch.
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
                            // When is_context_active reads false, the chat's temporary info is
                            // cleared. An absent key leaves it in place.
                            if (objString.containsKey("is_context_active") &&
                                !ZCUtil.getBoolean(objString["is_context_active"], true)
                            ) {
                                ChatServiceUtil.clearTempInfo(cliqUser, chatId, null)
                            }

                            // users must arrive as a JSON string that parses to a list; anything
                            // else skips the loop.
                            val users = if (objString.containsKey("users")) objString["users"] else null
                            val userList = if (users is String) HttpDataWraper.getObject(users) else null
                            if (userList is ArrayList<*>) {
                                for (userObject in userList) {
                                    if (userObject is Hashtable<*, *>) {
                                        val zuid = ZCUtil.getString(userObject["zuid"])
                                        val zoid = ZCUtil.getString(userObject["zoid"])
                                        // The current user is left out of idNsecMap, and an entry
                                        // needs both a zuid and a zoid.
                                        if (!zuid.isNullOrEmpty() && !zoid.isNullOrEmpty() && cliqUser.zuid != zuid) {
                                            idNsecMap[zuid] = zoid
                                        }
                                        // Only other users with a status are handled. An inactive
                                        // user is stored through insertUserData, and then that
                                        // user's USERINFODATA row is deleted. An active user
                                        // updates contact details. Example: [inactive X, active Y]
                                        // leaves the stream false.
                                        if (userObject.containsKey("status")) {
                                            val status = userObject["status"] as String?
                                            if (status != null && zuid != null && zuid != cliqUser.zuid) {
                                                if (status == ContactStatus.INACTIVE.status) {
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

                            // A removed user marks the history row in Room and broadcasts
                            // isuserremoved for the chat.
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
                            // Presences are saved only when the chat branch collected some,
                            // together with the zuid-to-zoid map.
                            if (randNumMap.isNotEmpty()) {
                                contactsRepository.insertUserPresenceList(cliqUser, randNumMap, idNsecMap)
                            }
                        }
                    }
                }
                // Reached for every successful response, whatever its content, unless the early
                // error return or an exception happened first.
                onComplete()
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
    }


    /**
     * Loads the chat's failed messages and resends them one at a time in list order, awaiting each
     * resendMessage before the next. isActive is checked before each start, so cancelling the
     * caller stops the remaining ones from starting.
     */
    suspend fun resendAllFailedMessages(chatId: String) {
        val failedMessages = chatsLocalDataSource.getFailedMessages(cliqUser, chatId)
        PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.DEFAULT, LogPurposes.RESEND_FAILED_MESSAGES)) {
            it.addChatIds(chatId)
            it.addCount(failedMessages.size)
        }
        coroutineScope {
            failedMessages.forEach {
                if (isActive) {
                    resendMessage(it)
                }
            }
        }
    }

    /**
     * Resends a single message only when it exists and its status is FAILURE. The log puts the
     * status in the count slot, or -1 when the message is not found.
     */
    suspend fun resendFailedMessage(chatId: String, clientMessageId: String) {
        val messageEntity = chatsLocalDataSource.getMessage(cliqUser, chatId, clientMessageId)
        PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.DEFAULT, LogPurposes.RESEND_FAILED_MESSAGES)) {
            it.addChatIds(chatId)
            it.addMessageId(clientMessageId)
            it.addCount(messageEntity?.status ?: -1)
        }
        if (messageEntity != null && messageEntity.status == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
            resendMessage(messageEntity)
        }
    }

    /**
     * Handles every message stored in the resending state. Those past the limit go to the two
     * time-limit handlers, and the rest are resent in order.
     */
    suspend fun handleFailedMessages() {

        val _failedMessages = chatsLocalDataSource.getResendingMessages(cliqUser)

        // messages without a server time, or sent more than two hours ago, have crossed the resend time limit
        val failedMessages =
            _failedMessages.filter {
                // Example: now 10,000,000 ms and serverTime 2,000,000 gives 8,000,000 ms, which is
                // more than 7,200,000 (two hours), so the message goes to the failure list. A
                // result of -1 from getLong also sends it there.
                val serverTime = ZCUtil.getLong(it.serverTime, -1L)
                serverTime == -1L || System.currentTimeMillis() - serverTime > 2.hours.inWholeMilliseconds
            }
        // The first handler gets a mutable copy of the list; the second gets the same messages
        // grouped by chat id.
        markTimeLimitCrossedMessagesAsFailure(failedMessages.toMutableList())
        handleTimeLimitCrossedFailedMessages(failedMessages.groupBy { it.chatId })
        // only the messages still within the time limit are resent
        val resendMessages = _failedMessages.minus(failedMessages.toSet())
        coroutineScope {
            resendMessages.forEach {
                if (isActive) {
                    resendMessage(it)
                }
            }
        }
    }



    /**
     * Routes a stored message to the send path for its type: plain text or a GIF link, a location,
     * contact or event card, or any other type as a file upload. Every path sends with
     * updateSending on and marks the send as a retry.
     */
    internal suspend fun resendMessage(messsageObject: MessageEntity) {
        when (messsageObject.type) {
            ZohoChatContract.MSGTYPE.MESSAGE.ordinal -> {
                val meta = messsageObject.meta
                // meta is parsed only when non-empty. A map that GifUtil recognises as a Giphy
                // link is resent through sendGif.
                val xmlSchemeObj = if (meta.isNullOrEmpty()) null else HttpDataWraper.getObject(meta)
                if (xmlSchemeObj is Map<*, *> && GifUtil.isGiphyLink(xmlSchemeObj)) {
                    val tmesid = ZCUtil.getString(xmlSchemeObj["threadMsgId"])
                    val linkDetails = xmlSchemeObj.get("linkdetails")
                    // The size comes from linkdetails; without that map both are 0.
                    val width: Int
                    val height: Int
                    if (linkDetails is Map<*, *>) {
                        width = ZCUtil.getInteger(linkDetails["width"])
                        height = ZCUtil.getInteger(linkDetails["height"])
                    } else {
                        width = 0
                        height = 0
                    }
                    var msguid: String? = null

                    // A reply target is rebuilt only when the meta has opr_replydetails, chid and
                    // msguid and the reply details hold msgtime. The uid is derived from the
                    // sender's zuid and that time.
                    if (xmlSchemeObj.containsKey("opr_replydetails") && xmlSchemeObj.containsKey("chid") && xmlSchemeObj.containsKey("msguid")) {
                        val replyObj = xmlSchemeObj["opr_replydetails"] as Hashtable<*, *>?
                        if (replyObj != null && replyObj.containsKey("msgtime")) {
                            val msgtime = ZCUtil.getString(replyObj["msgtime"])
                            msguid = ChatServiceUtil.getMsgUID(messsageObject.zUId, msgtime)
                        }
                    }

                    // msgId and message are asserted non-null, so a null value throws out of
                    // resendMessage.
                    sendGif(
                        messsageObject.chatId,
                        messsageObject.msgId!!,
                        messsageObject.message!!,
                        width,
                        height,
                        tmesid,
                        true,
                        true,
                        msguid
                    )
                } else {
                    // Text resend: mentions are turned back into send form and a new parameter
                    // table is built.
                    val remindMessage = MentionsParser.processStringtoResend(messsageObject.message)
                    val message = Hashtable<String, String?>()
                    message["msg"] = remindMessage
                    // Example: chatId FT/123/456 sends chid 123 and thread_message_id 456. Other
                    // ids are sent unchanged.
                    if (messsageObject.chatId.startsWith("FT/")) {
                        val ft = messsageObject.chatId.split("/")
                        message["chid"] = ft[1]
                        message["thread_message_id"] = ft[2]
                    } else {
                        message["chid"] = messsageObject.chatId
                    }
                    // post_in_parent is added only for the value 1; null or any other value leaves
                    // it out.
                    val postInParent = messsageObject.isPostInParent
                    postInParent?.let {
                        if (postInParent == 1) {
                            message["post_in_parent"] = "true"
                        }
                    }
                    message["msgid"] = messsageObject.msgId
                    message["makeread"] = "true"
                    // Reply fields decoded from meta are added to the table before sending.
                    ChatServiceUtil.decodeReplyObject(message, meta)
                    // Sent with the repository's user, command id 0, no command name and an empty
                    // failure callback, so a failed resend shows only in the stored status.
                    sendMessage(
                        cliqUser,
                        messsageObject.chatId,
                        messsageObject.msgId,
                        message as Hashtable<String, String>,
                        getLocationInfoIfNeeded(messsageObject.chatId),
                        0L,
                        null,
                        messsageObject.type,
                        true,
                        true
                    ) {}
                }

            }

            // Location, contact and event cards are resent through the attachment path with no
            // file. The stored message is passed as the payload, and preprocessing is off.
            ZohoChatContract.MSGTYPE.LOCATION.ordinal,
            ZohoChatContract.MSGTYPE.ATTCONTACT.ordinal,
            ZohoChatContract.MSGTYPE.EVENTS.ordinal -> {
                // contains is used here, so FT/ anywhere in the id triggers the split. The thread
                // id is the third segment. Example: FT/123/456 gives 456; other ids give null.
                val modChatId = if(messsageObject.chatId.contains("FT/")){
                    messsageObject.chatId.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2]
                }else{
                    null
                }
                // Only a private reply sets replyFromChatId, but any reply supplies replyToMsgId.
                val replyDetails = getReplyDetails(messsageObject.meta)
                sendAttachment(
                    cliqUser = cliqUser,
                    attachmentInfo = AttachmentInfo.Chat(
                        clientMsgId = messsageObject.msgId!!,
                        chatId = messsageObject.chatId,
                        senderId = messsageObject.zUId,
                        threadMsgUId = modChatId,
                        threadPostInParent = false,
                        mode = if(messsageObject.type == ZohoChatContract.MSGTYPE.LOCATION.ordinal) "location" else if(messsageObject.type == ZohoChatContract.MSGTYPE.ATTCONTACT.ordinal) "contact" else "event",
                        replyFromChatId = (replyDetails as? ReplyDetails.PrivateReply)?.chatId,
                        replyToMsgId = replyDetails?.msgUId,
                        voiceMessageDuration = null,
                        videoMessageDuration = null
                    ),
                    file = null,
                    comment = null,
                    message = messsageObject.message,
                    preProcessingEnabled = false,
                    updateSending = true,
                    isRetry = true
                )
            }

            else -> {
                // Same thread-id rule as the card branch: the third segment of an id containing
                // FT/.
                val modChatId = if(messsageObject.chatId.contains("FT/")){
                    messsageObject.chatId.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2]
                }else{
                    null
                }
                val replyDetails = getReplyDetails(messsageObject.meta)
                // filePath is asserted non-null, and the file is rebuilt from the stored path.
                val file = File(messsageObject.filePath!!)
                var comment: String? = null
                var duration: String? = null
                // The stored message JSON supplies the comment, and supplies duration only when
                // add_info.is_voice is true.
                messsageObject.message?.let { message ->
                    if (message.isNotEmpty()) {
                        val messageObj = HttpDataWraper.getObject(message)
                        if (messageObj is Map<*, *>) {
                            comment = ZCUtil.getString(messageObj["comment"])
                            val addInfo = messageObj["add_info"]
                            if (addInfo is Map<*, *>) {
                                if (addInfo["is_voice"] != null && ZCUtil.getBoolean(addInfo["is_voice"])) {
                                    duration = ZCUtil.getString(messageObj["duration"])
                                }
                            }
                        }
                    }
                }
                // The stored upload config is parsed with Moshi; no stored config gives null.
                val uploadConfig: UploadConfig? =
                    messsageObject.uploadConfig?.let { uploadConfigJson ->
                        RetrofitBuilder.moshi.adapter(UploadConfig::class.java)
                            .fromJson(uploadConfigJson)
                    }

                // Compression stays on unless the config says false. Example: a null config or a
                // null compress gives true; compress false gives false.
                val isCompressionEnabled = uploadConfig?.compress != false
                // For video mime types the duration is measured from the file itself.
                sendAttachment(
                    cliqUser = cliqUser,
                    attachmentInfo = AttachmentInfo.Chat(
                        clientMsgId = messsageObject.msgId!!,
                        chatId = messsageObject.chatId,
                        senderId = messsageObject.zUId,
                        threadMsgUId = modChatId,
                        threadPostInParent = false,
                        mode = "att",
                        replyFromChatId = if(replyDetails is ReplyDetails.PrivateReply) replyDetails.chatId else null,
                        replyToMsgId = replyDetails?.msgUId,
                        voiceMessageDuration = duration,
                        videoMessageDuration = if (AttachmentUtil.isVideo(file.mimeType)) {
                            ChatMsgAdapterUtils.getMediaDuration(file)
                        } else {
                            null
                        }
                    ),
                    file = file,
                    comment = comment,
                    message = null,
                    preProcessingEnabled = isCompressionEnabled,
                    updateSending = true,
                    isRetry = true
                )
            }
        }
    }

    /**
     * Builds the acknowledgement payload from the chat id, server time and message id, serializes
     * it, and starts an AcknowledgementUtil with it.
     */
    internal fun acknowledgeFailureNotification(chatId: String, sTime: String, msgId: String){
        val ackPayload= buildMap {
            put("type", "acknowledge_msg_send_failure_notification")
            put("chat_id", chatId)
            put("server_time", sTime)
            put("msg_id", msgId)
        }
        AcknowledgementUtil(cliqUser, HttpDataWraper.getString(ackPayload)).start()
    }



    /** --- Event Chat --- */

    suspend fun updateEventAttendingStatus(cliqUser: CliqUser, calendarId: String, calendarUId: String, organizerId: String, eventId: String, status: String): OneShotResult {
        // Runs on the IO dispatcher. A failure carries the server's error message when it is
        // non-empty, and otherwise the generic failed string resource.
        return withContext(Dispatchers.IO) {
            val updateAttendingStatusResponse = calendarEventRemoteDataSource.updateRsvpEventStatus(cliqUser, eventId, calendarId, calendarUId, organizerId, status)
            if (updateAttendingStatusResponse.isSuccessFul) {
                OneShotResult.Success()
            } else {
                OneShotResult.Failure(
                    updateAttendingStatusResponse.error?.data?.errorMessage.let {
                        if (!it.isNullOrEmpty()) {
                            UiText.DynamicString(it)
                        } else {
                            UiText.StringResource(R.string.chat_emptystate_failed)
                        }
                    }
                )
            }
        }
    }

    /**
     * Updates the RSVP, then refetches the event to return its attendees sorted by availability
     * around the organizer id. calendarUId and recurrenceId are used only for the refetch. A
     * failed RSVP or a failed refetch returns Failure with the server message, or with the
     * invite-status failure resource when that message is empty.
     */
    suspend fun updateBigEventAttendingStatus(cliqUser: CliqUser, calendarId: String, calendarUId: String, entityId: String, entityType: Int, recurrenceId: String, organizerId: String, eventId: String, status: String): BigEventStatusResult {

        val result = calendarEventRemoteDataSource.updateRsvpBigEventStatus(cliqUser, eventId, entityId, entityType, organizerId, status)

        if (result.isSuccessFul) {

            val getEventByIdResponse = calendarEventRemoteDataSource.getEventV1(cliqUser, eventId, calendarId, calendarUId, entityId, organizerId, recurrenceId)

            if (getEventByIdResponse.isSuccessFul) {
                val attendees = getEventByIdResponse.data?.attendees
                val sortedAttendees = if (!attendees.isNullOrEmpty()) {
                    // Null or empty attendee lists are not sorted and are returned as they are.
                    attendees.sortIndividualByAvailability(cliqUser, getEventByIdResponse.data?.organizer?.id)
                } else attendees
                return BigEventStatusResult.Success(sortedAttendees)
            }
            else {
                return BigEventStatusResult.Failure(
                    getEventByIdResponse.error?.data?.errorMessage.let {
                        if (!it.isNullOrEmpty()) {
                            UiText.DynamicString(it)
                        } else {
                            UiText.StringResource(R.string.event_invite_status_update_failure_message)
                        }
                    }
                )
            }
        } else {
            return BigEventStatusResult.Failure(
                result.error?.data?.errorMessage.let {
                    if (!it.isNullOrEmpty()) {
                        UiText.DynamicString(it)
                    } else {
                        UiText.StringResource(R.string.event_invite_status_update_failure_message)
                    }
                }
            )
        }
    }

    /** --- / Event Chat --- */

    /** The user's stored ongoing meetings (those not just started), newest first. */
    suspend fun getOngoingCalls(context: Context, cliqUser: CliqUser): List<OngoingCall> =
        CliqDataBase.getDatabase(context, cliqUser).ongoingCallsDao().getMeetings().map { it.toDomainEntity() }

    fun updateContactStatus(cliqUser: CliqUser, participants: Hashtable<String, Any>) {
        try {
            // Walks a copy of the keys and stops at the first one that is not the current user,
            // setting inActiveUserStream from that user's inactive state. Hashtable iteration
            // order is not insertion order, so with several other participants the one checked is
            // not fixed. With only the current user present, the stream is left unchanged.
            val keysIterator: MutableSet<String> = participants.keys
            val iterator: Iterator<String> = keysIterator.toList().iterator()

            while (iterator.hasNext()) {
                val key = iterator.next()

                if (key != cliqUser.zuid) { // Means if this key is not current user
                    inActiveUserStream.value = ContactsUtil.isUserInactive(cliqUser, key)
                    break
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Skips when a sync for this event id is already marked in progress. The mark is set before
     * the call and cleared in finally, so an exception still frees the event for a later sync.
     */
    suspend fun syncEventByMsgUid(cliqUser: CliqUser, chatId: String, msgUid: String, eventId: String){
        if (CalendarEventsCache.isEventSyncApiInProgress(eventId)){
            return
        }
        try {
            CalendarEventsCache.updateEventSyncApiInProgress(eventId)
            val response = calendarEventRemoteDataSource.syncEvent(cliqUser,chatId,msgUid)
            if (response.isSuccessFul){
                // Only responses with an event id are cached. The cache entry is keyed by msgUid
                // and holds the attendees sorted by availability around the organizer.
                if (response.data?.eventId != null){
                    val eventDetails = response.data
                    val sortedAttendees =  eventDetails?.attendees?.sortAttendeesByAvailability(cliqUser, eventDetails.organizerZuid)
                    CalendarEventsCache.updateTazSyncEvent(msgUid,eventDetails!!.copy(attendees = sortedAttendees))
                }
            }
        } finally {
            CalendarEventsCache.removeEventSyncApiInProgress(eventId)
        }
    }

    /**
     * Runs on IO. Success carries the response data or an empty string, and failure a bare
     * Exception.
     */
    suspend fun quitChat(cliqUser: CliqUser, chatId: String): Result<String> {
        return withContext(Dispatchers.IO) {
            val result = chatTasksRemoteDataSource.quitChat(cliqUser,chatId)
            if (result.isSuccessFul){
                Result.success(result.data ?: "")
            }else{
                Result.failure(Exception())
            }
        }
    }


    /**
     * Reads the [UploadConfig] stored as JSON with the given message, or null if there is none.
     */
    suspend fun getUploadConfig(
        cliqUser: CliqUser,
        chatId: String,
        msgId: String
    ): UploadConfig? {
        // Returns null when the message is missing or has no stored config.
        return chatsLocalDataSource.getMessage(cliqUser, chatId, msgId)?.uploadConfig?.let {
            RetrofitBuilder.moshi.adapter(UploadConfig::class.java).fromJson(it)
        }
    }

    /**
     * Requests admin approval for a DLP-restricted message. Fails with the API error when the
     * request is not successful.
     */
    suspend fun requestDlpAdminApproval(
        cliqUser: CliqUser,
        chatId: String,
        msgUid: String,
        detectedTime: String,
        status: String,
        justificationText: String
    ): Result<String> =
        withContext(Dispatchers.IO) {
            // Success yields the data or an empty string; failure wraps the string form of the
            // error.
            val result = chatTasksRemoteDataSource.requestDlpAdminApproval(
                cliqUser, chatId, msgUid, detectedTime, status, justificationText
            )
            if (result.isSuccessFul) {
                Result.success(result.data ?: "")
            } else {
                Result.failure(Exception(result.error.toString()))
            }
        }

    /**
     * Location is attached only for chats backed by a bot that requires it, and the location info
     * is serialized to a string. Every other chat gets null.
     */
    internal suspend fun getLocationInfoIfNeeded(chatId: String): String? {
        val botId = BotQueries.getBotIdByChatId(cliqUser, chatId)
        if (!botId.isNullOrEmpty()) {
            val isLocationRequired = BotMentionUtil.requiresLocationForMessaging(cliqUser, botId)
            if (isLocationRequired) {
                val locationInfo = LocationUtil.getLocationInfoForMessage(
                    CliqSdk.getAppContext(),
                    cliqUser
                )
                return HttpDataWraper.getString(locationInfo)
            }
        }
        return null
    }

    /**
     * Registers the client message id, optionally marks it SENDING, logs, and hands the upload to
     * the attachment repository. Callbacks handle location, file processing, completion and the
     * final result. startTime is passed on so the completion and result callbacks can measure the
     * duration.
     */
    suspend fun sendAttachment(
        cliqUser: CliqUser,
        attachmentInfo: AttachmentInfo.Chat,
        file: File?,
        comment: String?,
        message: String?,
        preProcessingEnabled : Boolean = true,
        updateSending: Boolean,
        isRetry: Boolean
    ) {
        val startTime = System.currentTimeMillis()
        // Returns silently when registration returns false, with no status change and no log.
        if (!ChatConstants.updateSendingMessageId(attachmentInfo.clientMsgId)) return
        val clientMsgId = attachmentInfo.clientMsgId
        // An empty client id is never marked SENDING.
        if (updateSending && clientMsgId.isNotEmpty()) {
            chatsLocalDataSource.updateMessageStatus(
                cliqUser,
                clientMsgId,
                ZohoChatContract.MSGSTATUS.SENDING.value()
            )
            sendMessageUpdateIntent(clientMsgId, attachmentInfo.chatId)
        }
        PNSEvent.log(
            cliqUser,
            LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_ATTACHMENT_INITIATED)
        ){
            it.addChatIds(attachmentInfo.chatId)
            it.addMessageId(attachmentInfo.clientMsgId)
            it.addStatus(isRetry)
        }
        attachmentRepository.uploadAttachment(
            attachmentInfo,
            file,
            message,
            comment,
            isRetry,
            { chatId -> sendAttachmentLocation(chatId) },
            preProcessingEnabled,
            { processedFile, _ -> processAttachmentFile(processedFile, attachmentInfo) },
            { afterAttachmentSent(cliqUser, attachmentInfo, isRetry, startTime) },
            { result -> handleSendAttachmentResult(result, attachmentInfo, cliqUser, isRetry, startTime) }
        )
    }

    /**
     * Stores the processed file's details and path in the message, using the repository's user,
     * and tells the UI.
     */
    suspend fun updateMessageAfterFileProcessing(
        file: File,
        chatId: String,
        clientMessageId: String
    ) {
        // File.length returns 0 for an empty or missing file, so nothing is updated then.
        if (file.length() <= 0) return
        // A missing message becomes an empty string before the file details are merged in.
        val msg = chatsLocalDataSource.getMessageObject(cliqUser, chatId, clientMessageId) ?: ""
        val updatedMessage = AttachmentUtil.updateFileDetailsInMessage(msg, file)
        chatsLocalDataSource.updateMessageAndFilePath(
            cliqUser, chatId, clientMessageId,
            updatedMessage, file.absolutePath
        )

        // attachment_processed carries the updated message and path so a listener can refresh that
        // row.
        val intent = Intent("chatmessage")
        val bundle = Bundle()
        bundle.putString("message", "attachment_processed")
        bundle.putString("chid", chatId)
        bundle.putString("msgid", clientMessageId)
        bundle.putString("updated_msg", updatedMessage)
        bundle.putString("updated_file_path", file.absolutePath)
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

    }


    /**
     * Sends a GIF message to the specified chat.
     *
     * This method handles sending a GIF message, including the case of thread messages.
     * It logs the sending process, optionally updates the local message status to "sending",
     * and then attempts to send the message via the remote data source. Network failures
     * mark the message as resending and trigger the auto-resend; other failures mark the
     * message as failed.
     *
     * @param chatId The ID of the chat (individual or group) to send the GIF to.
     * @param clientMessageId The unique client-generated ID for this message.
     * @param gifUrl The URL of the GIF to send.
     * @param width The width of the GIF.
     * @param height The height of the GIF.
     * @param threadMsgId Optional ID of the thread message, if applicable.
     * @param updateSending Whether the local message status should be set to "sending" first.
     * @param isRetry Flag indicating if this is a resend attempt.
     * @param replyTo Optional ID of the message this GIF replies to.
     */
    suspend fun sendGif(
        chatId: String,
        clientMessageId: String,
        gifUrl: String,
        width: Int,
        height: Int,
        threadMsgId: String? = null,
        updateSending: Boolean = true,
        isRetry: Boolean = false,
        replyTo: String?
    ) {
        val startTime = System.currentTimeMillis()
        // When registration returns false only a log is written; the status is not changed.
        if (!ChatConstants.updateSendingMessageId(clientMessageId)) {
            PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(
                LogPurposes.SEND_MESSAGE, LogPurposes.SEND_GIF)) {
                it.addChatIds(chatId)
                it.addMessageId(clientMessageId)
                it.addStatus(isRetry)
            }
            return
        }
        if (updateSending) {
            chatsLocalDataSource.updateMessageStatus(
                cliqUser,
                clientMessageId,
                ZohoChatContract.MSGSTATUS.SENDING.value()
            )
            sendMessageUpdateIntent(clientMessageId, chatId)
        }


        PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(
            LogPurposes.SEND_MESSAGE, LogPurposes.INITIATED, LogPurposes.SEND_GIF)) {
            it.addChatIds(chatId)
            it.addMessageId(clientMessageId)
            it.addStatus(isRetry)
        }
        //For a thread message whose chat id has the "FT/" form, the part after "/" is sent as the chat id
        val ctId = if (!threadMsgId.isNullOrEmpty() && chatId.contains("FT/")) chatId.split("/")[1]
        else chatId
        // Example: FT/123/456 with a thread id sends 123. Without a threadMsgId the full chat id
        // is sent.
        val result = chatTasksRemoteDataSource.sendGif(
            cliqUser, clientMessageId, ctId, gifUrl, width, height, threadMsgId, replyTo
        )

        if (!result.isSuccessFul) {
            val throwable = result.failureCause
            // A network failure leaves the message RESENDING and hands it to the auto-resend. This
            // path returns without removing the sending registration.
            if (throwable != null && autoResendManager.isNetworkFailure(throwable)) {
                chatsLocalDataSource.updateMessageStatus(
                    cliqUser,
                    clientMessageId,
                    ZohoChatContract.MSGSTATUS.RESENDING.value()
                )
                PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.FAILED, LogPurposes.SEND_GIF)) {
                    it.addChatIds(chatId)
                    it.addMessageId(clientMessageId)
                    it.addStatus(isRetry)
                    it.addTimestamp(System.currentTimeMillis() - startTime)
                    it.addCustomId(throwable.javaClass.name)
                    it.addCustomId(*arrayOf(CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name, DeviceConfig.networkType))
                }

                autoResendManager.resend()
                return
            }
            // Any other failure clears the registration and marks the message failed with the
            // server's error text, or with an empty string.
            ChatConstants.removeSendingMessageId(clientMessageId)
            val logComponent = when {
                // A positive response code is logged as SERVER_FAILURE, and 0 or less as
                // CLIENT_FAILURE. Example: 500 gives SERVER_FAILURE.
                result.responseCode > 0 -> LogPurposes.SERVER_FAILURE
                else -> LogPurposes.CLIENT_FAILURE
            }
            val logMsg =
                LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, logComponent, LogPurposes.SEND_GIF)
            PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, logMsg) {
                it.addChatIds(chatId)
                it.addMessageId(clientMessageId)
                it.addStatus(isRetry)
                it.addTimestamp(System.currentTimeMillis() - startTime)
                it.addCustomId(throwable?.javaClass?.name)
                it.addCustomId(*arrayOf(CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name, DeviceConfig.networkType))
            }
            ChatServiceUtil.makeMsgAsFailure(
                cliqUser,
                chatId,
                clientMessageId,
                true,
                true,
                result.error?.let { it.getErrorMsgFromError() } ?: ""
            )
            return
        }
        // On success the temp message's sent-API status is updated, and the registration is left
        // in place.
        chatsLocalDataSource.updateTempMessageSentApiStatus(cliqUser, clientMessageId)
        PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(
            LogPurposes.SEND_MESSAGE, LogPurposes.SUCCESS, LogPurposes.SEND_GIF)) {
            it.addChatIds(chatId)
            it.addMessageId(clientMessageId)
            it.addStatus(isRetry)
            it.addTimestamp(System.currentTimeMillis() - startTime)
            it.addCustomId(*arrayOf(CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name, DeviceConfig.networkType))
        }
    }




    /**
     * Success handling uses the repository's user. sendMessage takes its own user parameter, which
     * hides that field inside this method.
     *
     * Sends one message and records the outcome locally. On success the temp message is marked as
     * sent. On any failure onFailure is called, either after an auto-resend is queued or after the
     * message is marked failed.
     */
    suspend fun sendMessage(
        cliqUser: CliqUser,
        chatId: String,
        clientMessageId: String?,
        msgTable: Hashtable<String, String>,
        locationInfo: String?,
        commandId: Long,
        commandName: String?,
        msgType: Int,
        updateSending: Boolean,
        isResend: Boolean,
        onFailure:()->Unit,
    ) {
        // startTime feeds the durations in the failure logs.
        val startTime = System.currentTimeMillis()
        // Records the first-ever send before anything else happens.
        updateFirstMessageInPref()
        // A null or empty client id skips registration and always goes ahead. Otherwise a false
        // registration means nothing is sent, and a resend writes only an IN_PROGRESS log.
        if (clientMessageId.isNullOrEmpty() || ChatConstants.updateSendingMessageId(clientMessageId)) {
            PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.INITIATED)) {
                it.addChatIds(chatId)
                it.addMessageId(clientMessageId)
                it.addStatus(isResend)
                it.addCustomId(CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name, DeviceConfig.networkType)
            }
            if (updateSending && !clientMessageId.isNullOrEmpty()) {
                chatsLocalDataSource.updateMessageStatus(cliqUser, clientMessageId, ZohoChatContract.MSGSTATUS.SENDING.value())
                sendMessageUpdateIntent(clientMessageId, chatId)
            }
            var sendingCaptionEdit = false
            // caption_edited is taken out of the table and passed as a flag, so it is not sent as
            // a message field.
            if (msgTable.containsKey("caption_edited")) {
                sendingCaptionEdit = ZCUtil.getBoolean(msgTable["caption_edited"])
                msgTable.remove("caption_edited")
            }
            val sendMessageJson =
                chatTasksRemoteDataSource.sendMessage(
                    cliqUser,
                    msgTable,
                    locationInfo,
                    sendingCaptionEdit,
                    "ChatId: $chatId msgId: $clientMessageId"
                )
            val responseCode = sendMessageJson.responseCode
            var isSuccess = true
            // Guest chats also accept 204. Example: 204 is success for a guest chat and failure
            // otherwise; any code other than 200 fails outside guest chats.
            if(CliqGuestUserData.isGuestChat) {
                isSuccess = responseCode == 200 || responseCode == 204
            } else {
                isSuccess = responseCode == 200
            }
            //Status code 204 as success
            if (isSuccess) {
                // Only messages with a client id are marked sent.
                clientMessageId?.let {
                    chatsLocalDataSource.updateTempMessageSentApiStatus(cliqUser, it)
                }
                // edittedmsg with true is broadcast after every successful send, not only after
                // edits.
                sendEditMessageResultIntent(chatId, true)
                PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.SUCCESS)) {
                    it.addChatIds(chatId)
                    it.addMessageId(clientMessageId)
                    it.addStatus(isResend)
                    it.addCustomId(CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name, DeviceConfig.networkType)
                }
                try {
                    // The response is parsed as a list and routed: a client id goes to the message
                    // handler, and otherwise a command with an id and a name goes to the command
                    // handler. A parse or cast error is only logged, and the send still counts as
                    // successful.
                    val tokens = HttpDataWraper.getObject(sendMessageJson.data?.string()) as ArrayList<*>
                    if (!clientMessageId.isNullOrEmpty()) {
                        handleSendMessageSuccessResponse(chatId, clientMessageId, tokens)
                    } else {
                        if (commandId != 0L) {
                            if (!commandName.isNullOrEmpty()) {
                                handleCommandSuccessResponse(chatId, commandId, commandName, tokens)
                            }
                        }
                    }
                    val fileMetaIds = msgTable["msguid"]
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            } else {
                // The registration is cleared before the failure type is checked, so it is cleared
                // for network failures too.
                if (!clientMessageId.isNullOrEmpty()) {
                    ChatConstants.removeSendingMessageId(clientMessageId)
                }
                // A network failure with a client id is marked RESENDING and handed to the
                // auto-resend; without an id only onFailure runs. Both return before the failure
                // marking below.
                sendMessageJson.failureCause?.let { failureCause ->
                    if (autoResendManager.isNetworkFailure(failureCause)) {
                        if (!clientMessageId.isNullOrEmpty()) {
                            PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.FAILED)) {
                                it.addChatIds(chatId)
                                it.addMessageId(clientMessageId)
                                it.addStatus(isResend)
                                it.addTimestamp(System.currentTimeMillis() - startTime)
                                it.addCustomId(failureCause.javaClass.name)
                                it.addCustomId(CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name, DeviceConfig.networkType)
                            }
                            chatsLocalDataSource.updateMessageStatus(cliqUser, clientMessageId, ZohoChatContract.MSGSTATUS.RESENDING.value())
                            autoResendManager.resend()
                            onFailure()
                        } else {
                            onFailure()
                        }
                        return
                    }
                }
                // Non-network failures are reported as a non-fatal exception, logged with the
                // response code, and marked failed with the parsed error text or an empty string.
                CliqSdk.apptisCallBack?.setNonFatalException(MessageSendFailedException(chatId, clientMessageId ?: ""))
                if (!clientMessageId.isNullOrEmpty()) {
                    ChatConstants.removeSendingMessageId(clientMessageId)
                }
                val component = if (sendMessageJson.responseCode > 0) {
                    LogPurposes.SERVER_FAILURE
                } else {
                    LogPurposes.CLIENT_FAILURE
                }
                PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, component)) {
                    it.addChatIds(chatId)
                    it.addMessageId(clientMessageId)
                    it.addStatus(isResend)
                    it.addTimestamp(System.currentTimeMillis() - startTime)
                    it.addCustomId(sendMessageJson.failureCause?.javaClass?.name)
                    it.addCustomId(CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name, DeviceConfig.networkType)
                    it.addCustomId(sendMessageJson.responseCode.toString())
                }
                sendEditMessageResultIntent(chatId, false)
                var error:String?=null
                sendMessageJson.error?.let {
                    error = it.getErrorMsgFromError()
                }
                ChatServiceUtil.makeMsgAsFailure(
                    cliqUser,
                    chatId,
                    clientMessageId,
                    true,
                    true,
                    error ?: ""
                )
                onFailure()
            }
        } else {
            if (isResend) {
                PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.IN_PROGRESS)) {
                    it.addChatIds(chatId)
                    it.addMessageId(clientMessageId)
                }
            }
        }

    }

    /**
     * Reads objString from the first response item; a threadchatid key marks it as a thread chat.
     * When the server asks to abort the message, nothing else runs.
     */
    private fun handleSendMessageSuccessResponse(chId: String, msgId: String, responses: ArrayList<*>) {
        val sendMsg = responses[0] as Hashtable<*, *>
        val sendMsgTable = sendMsg["objString"] as Hashtable<*, *>
        var isThreadChat = false
        if (sendMsgTable.containsKey("threadchatid")) {
            isThreadChat = true
        }
        if (!isAbortMessage(cliqUser, sendMsgTable, chId, msgId)) {
            var intent: Intent
            var bundle: Bundle
            if (sendMsgTable.containsKey("meta")) {
                val metaTable = sendMsgTable["meta"] as Hashtable<*, *>
                // Mentions resolved by the server are broadcast as an update for this message.
                if (metaTable.containsKey("mentions")) {
                    intent = Intent("chatmessage")
                    bundle = Bundle()
                    bundle.putString("message", "update")
                    bundle.putString("chid", chId)
                    bundle.putString("msgid", msgId)
                    bundle.putString("mentions", HttpDataWraper.getString(metaTable["mentions"]))
                    bundle.putBoolean("update_mention_add", true)
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                }
                // Server app suggestions for the sent message are announced with their own
                // broadcast.
                if (metaTable.containsKey("app_suggestions")) {
                    intent = Intent("chatmessage")
                    bundle = Bundle()
                    bundle.putString("message", "app_suggestions")
                    bundle.putBoolean("msg_received_with_suggestion", true)
                    bundle.putString("chid", chId)
                    bundle.putString("msgid", msgId)
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                }
            }
            // The notification for this message id and its summary are cleared.
            NotificationUtil.cancelNotification(cliqUser, 1000, msgId)
            NotificationUtil.clearSummary(cliqUser, msgId)
            // For non-thread chats, a history row whose SYNC is -10 is set to 1. Errors here are
            // logged and do not stop the DRE handling below.
            if (!isThreadChat) {
                try {
                    val chat =
                        ChatHistoryQueries.getChatHistoryByChId(cliqUser, chId)
                    chat.use {
                        if (chat.moveToNext()) {
                            if (chat.getInt(chat.getColumnIndexOrThrow("SYNC")) == -10) {
                                val values = ContentValues()
                                values.put("SYNC", 1)
                                ChatHistoryQueries.updateHistoryByChId(cliqUser, values, chId)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
            // dreResponse handling: success with inputs in output broadcasts dreconnections,
            // Consent hands the table to the consent handler with the chat title, and failure with
            // resumeUrl broadcasts a verify request. Any other status does nothing.
            try {
                val dreTable = sendMsgTable["dreResponse"] as Hashtable<*, *>?
                if (dreTable != null) {
                    val dreStatus = ZCUtil.getString(dreTable["status"])
                    if ("success".equals(dreStatus, ignoreCase = true)) {
                        val outputTable = dreTable["output"] as Hashtable<*, *>?
                        if (outputTable != null && !outputTable.isEmpty()) {
                            if (outputTable.containsKey("inputs")) {
                                intent = Intent("dreconnections")
                                bundle = Bundle()
                                bundle.putString("chid", chId)
                                bundle.putSerializable("output", outputTable)
                                bundle.putSerializable(
                                    "message_source",
                                    dreTable["message_source"] as Hashtable<*, *>?
                                )
                                intent.putExtras(bundle)
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                                    .sendBroadcast(intent)
                            }
                        }
                    } else if ("Consent".equals(dreStatus, ignoreCase = true)) {
                        ChatServiceUtil.handleConsentRequest(
                            dreTable,
                            chId,
                            ChatHistoryQueries.getTitle(cliqUser, chId),
                            false
                        )
                    } else if ("failure".equals(dreStatus, ignoreCase = true)) {
                        if (dreTable.containsKey("resumeUrl")) {
                            intent = Intent("dreconnections")
                            bundle = Bundle()
                            bundle.putString("operation", "verify")
                            bundle.putString("chid", chId)
                            bundle.putString("resumeurl", ZCUtil.getString(dreTable["resumeUrl"]))
                            bundle.putString("name", ChatHistoryQueries.getTitle(cliqUser, chId))
                            bundle.putString(
                                "connectiondetails",
                                HttpDataWraper.getString(dreTable["connectionDetails"])
                            )
                            intent.putExtras(bundle)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                                .sendBroadcast(intent)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * The response for the command execution could be of success type, consent type or failure type.
     * Apart from a popup output, every handled response ends with a "commandexecution" broadcast.
     * @param responses Response from the server upon sending the command execution request
     */
    private fun handleCommandSuccessResponse(
        chid: String,
        id: Long,
        name: String,
        responses: ArrayList<*>
    ) {
        // Walks responses[0].objString.dreResponse with non-null assertions. Any missing level
        // throws into the catch, which logs and sends the command failure message.
        try {
            var hashTable: Hashtable<*, *>? =
                responses[0] as Hashtable<*, *>?
            hashTable = hashTable!!["objString"] as Hashtable<*, *>?
            hashTable = hashTable!!["dreResponse"] as Hashtable<*, *>?
            val status = ZCUtil.getString(hashTable!!["status"])
            when {
                "success".equals(status, ignoreCase = true) -> {
                    // meta is the same object as the reminders entry of hashTable, so setting its
                    // action below changes what is written when hashTable is serialized.
                    val output = hashTable["output"] as Hashtable<*, *>?
                    val meta = hashTable["reminders"] as Hashtable<Any, Any>?

                    if (output != null && !output.isEmpty()) {
                        // Output branches are checked in order (inputs, then msg, then type), and
                        // only the first match runs.
                        if (output.containsKey("inputs")) {
                            val bintent = Intent("dreconnections")
                            val bun = Bundle()
                            bun.putString("chid", chid)
                            bun.putSerializable("output", output)
                            bun.putSerializable("message_source", hashTable["message_source"] as Hashtable<*, *>?)
                            bintent.putExtras(bun)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent)
                        } else if (output.containsKey("msg")) {
                            // The message id is the command id as a string, and the command text
                            // is a slash plus the name. Example: id 42 and name remind give 42 and
                            // /remind.
                            var message_time = ZCUtil.getString(output["time"])
                            val responsemsg = HttpDataWraper.getString(output["msg"])
                            val cmdsug_msgid = "" + id
                            val command = "/$name"
                            val msgMeta = output["meta"]
                            var format: String? = null
                            // view is read from meta.usermessagedetails. A missing or wrongly
                            // typed level is logged and leaves format null.
                            try {
                                format = ((msgMeta as Map<*, *>)["usermessagedetails"] as Map<*, *>)["view"] as String
                            } catch (e: Exception) {
                                Log.e(log, Log.getStackTraceString(e))
                            }
                            // A popup output is broadcast with the built message map and returns
                            // at once.
                            if (format != null && format == "popup") {
                                val msgdata = ChatServiceUtil.getMessageMapByValues(responsemsg, message_time, chid, HttpDataWraper.getString(msgMeta), "", cmdsug_msgid, -1, cliqUser)
                                val bintent = Intent("dreconnections")
                                val bun = Bundle()
                                bun.putString("chid", chid)
                                bun.putString("popup", "popup")
                                bun.putSerializable("output", output)
                                bun.putString("message_map", HttpDataWraper.getString(msgdata))
                                bun.putString("title", name)
                                bun.putString("stime", message_time)
                                bun.putString("message_source", HttpDataWraper.getString(hashTable["message_source"] as Hashtable<*, *>?))
                                bintent.putExtras(bun)
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent)
                                return
                            }
                            val meta_str = if (msgMeta != null) HttpDataWraper.getString(msgMeta) else null
                            // Non-popup output is stored as a delivered message with the server
                            // time and meta, then newmessage is broadcast with scrolltobottom set.
                            ChatHistoryMessageQueries.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().contentResolver, 0, cmdsug_msgid, chid, command, null, null, 0, responsemsg, ZohoChatContract.MSGTYPE.MESSAGE, 0, message_time, ZohoChatContract.MSGSTATUS.DELIVERED, meta_str, 0, 1, -1, null)

                            val bintent = Intent("chatmessage")
                            val bun = Bundle()
                            bun.putString("message", "newmessage")
                            bun.putString("chid", chid)
                            bun.putBoolean("scrolltobottom", output.containsKey("msg"))
                            bintent.putExtras(bun)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent)

                        } else if (output.containsKey("type")) {
                            // banner shows its text as a toast. preview_url broadcasts the url
                            // with the source name read from meta.message_source.name, which stays
                            // empty when that path is missing.
                            val type = ZCUtil.getString(output["type"])
                            if (type != null && type.equals("banner", ignoreCase = true)) {
                                if (output.containsKey("text")) {
                                    CommonUtil.showToast(ZCUtil.getString(output["text"]))
                                }
                            } else if (type != null && type.equals("preview_url", ignoreCase = true)) {
                                if (output.containsKey("url")) {
                                    val preview_url = ZCUtil.getString(output["url"])
                                    var message_source: String? = ""

                                    try {
                                        val metaTable = output["meta"] as Hashtable<*, *>?
                                        val sourceTable = metaTable!!["message_source"] as Hashtable<*, *>?

                                        message_source = sourceTable!!["name"] as String?
                                    } catch (e: Exception) {
                                        Log.e(log, Log.getStackTraceString(e))
                                    }

                                    val intent = Intent("dreconnections")
                                    val bundle = Bundle()
                                    bundle.putString("chid", chid)
                                    bundle.putSerializable("preview_url", preview_url)
                                    bundle.putSerializable("title", message_source)
                                    intent.putExtras(bundle)
                                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

                                }
                            }
                        }
                    } else if (meta != null && !meta.isEmpty()) {
                        //command reminder
                        if (id != -9L) {
                            // Reminder output: the action is reminder_list for any id other than
                            // -9 and reminder_create_success for -9. The stored message's meta is
                            // the whole dreResponse table, including that action.
                            meta["action"] = "reminder_list"
                        } else {
                            meta["action"] = "reminder_create_success"
                        }

                        ChatHistoryMessageQueries.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().contentResolver, 0, "" + id, chid, "/$name", null, null, 0, "", ZohoChatContract.MSGTYPE.MESSAGE, 0, "", ZohoChatContract.MSGSTATUS.DELIVERED, HttpDataWraper.getString(hashTable), 0, 1, -1, null)
                        val intent = Intent("chatmessage")
                        val bundle = Bundle()
                        bundle.putString("message", "newmessage")
                        bundle.putString("chid", chid)
                        bundle.putBoolean("scrolltobottom", true)
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                    }
                }
                "Consent".equals(status, ignoreCase = true) -> {
                    //Consent Response
                    ChatServiceUtil.handleConsentRequest(hashTable, chid, "/$name", false)
                }
                "failure".equals(status, ignoreCase = true) -> {
                    //Failure Response
                    if (hashTable.containsKey("resumeUrl")) {
                        // Failure with resumeUrl asks for verification. Otherwise id -9 stores a
                        // message whose meta holds reminder_create_failure, and any other id
                        // stores errorMsg as a message, or sends the generic command failure when
                        // errorMsg is absent.
                        val bintent = Intent("dreconnections")
                        val bun = Bundle()
                        bun.putString("operation", "verify")
                        bun.putString("chid", chid)
                        bun.putString("resumeurl", ZCUtil.getString(hashTable["resumeUrl"]))
                        bun.putString("name", "/$name")
                        bun.putString("connectiondetails", HttpDataWraper.getString(hashTable["connectionDetails"]))
                        bintent.putExtras(bun)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent)
                    } else if (id == -9L) {
                        CursorUtility.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().contentResolver, 0, id.toString(), chid, "/" + name, null, null, 0, "", ZohoChatContract.MSGTYPE.MESSAGE, 0, "", ZohoChatContract.MSGSTATUS.DELIVERED, HttpDataWraper.getString(Hashtable<Any, Any>().apply {
                            this["reminders"] = Hashtable<Any, Any>().apply {
                                this["action"] = "reminder_create_failure"
                            }
                        }), 0, 1)
                        val intent = Intent("chatmessage")
                        val bundle = Bundle()
                        bundle.putString("message", "newmessage")
                        bundle.putString("chid", chid)
                        bundle.putBoolean("scrolltobottom", true)
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                    } else {
                        if (!hashTable.containsKey("errorMsg")) {
                            CommandUtil.sendCommandFailureMessage(cliqUser, id.toString(), chid, "/$name")
                        } else {
                            CursorUtility.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().contentResolver, 0, "" + id, chid, "/$name", null, null, 0, ZCUtil.getString(hashTable["errorMsg"]), ZohoChatContract.MSGTYPE.MESSAGE, 0, "", ZohoChatContract.MSGSTATUS.DELIVERED, null, 0, 1)
                            val intent = Intent("chatmessage")
                            val bundle = Bundle()
                            bundle.putString("message", "newmessage")
                            bundle.putString("chid", chid)
                            bundle.putBoolean("scrolltobottom", true)
                            intent.putExtras(bundle)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                        }
                    }
                }
                else -> {

                }
            }

            // Also sent for unknown statuses, which do nothing else.
            val intent = Intent("chatmessage")
            val bundle = Bundle()
            bundle.putString("message", "commandexecution")
            bundle.putString("chid", chid)
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
        } catch (e: Exception) {
            Log.e(log, Log.getStackTraceString(e))
            CommandUtil.sendCommandFailureMessage(cliqUser, "" + id, chid, "/$name")
        }
    }

    /**
     * Checks the user's preferences for firstmsg. The first time, it logs FIRST_MESSAGE and saves
     * the flag with commit, which writes synchronously, so later sends skip the log.
     */
    private fun updateFirstMessageInPref() {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        if (!sp.contains("firstmsg")) {
            ChatServiceUtil.logToFireBase(cliqUser, "FIRST_MESSAGE")
            val edit = sp.edit()
            edit.putBoolean("firstmsg", true)
            edit.commit()
        }
    }



    /**
     * Older send path: text goes to the message API, attachments are scheduled with UploadManager,
     * and a timing log goes out when level-4 logs are enabled.
     */
    @Deprecated("Use sendMessage instead. This method is kept for backward compatibility.")
    suspend fun sendMessageOld(
        cliqUser: CliqUser,
        msgType: Int,
        chatId: String,
        msgId: String?,
        msgTable: Hashtable<String, String>,
        commandId: Long,
        commandName: String?,
        updateSending: Boolean,
        locationInfo: String?,
        isUserResend: Boolean,
        preProcessingEnabled: Boolean
    ) {
        val startTime = System.currentTimeMillis()
        // Collects the timing text sent in the level-4 log at the end.
        val sb = StringBuilder()
        sb.append("chatRepository send message chatId: ").append(chatId)
            .append(" msgId: ").append(msgId)
            .append(" start time ").append(startTime)

        updateFirstMessageInPref()

        // Text when the type is MESSAGE or msg does not parse to a table; otherwise the attachment
        // branch. Example: a location message whose msg is a JSON object takes the attachment
        // branch.
        if (msgType == ZohoChatContract.MSGTYPE.MESSAGE.ordinal || HttpDataWraper.getObject(
                msgTable["msg"]
            ) !is Hashtable<*, *>
        ) {
            //Send text Messages
            if (updateSending && !msgId.isNullOrEmpty()) {
                val clientMessageId = msgId
                chatsLocalDataSource.updateMessageStatus(
                    cliqUser,
                    clientMessageId,
                    ZohoChatContract.MSGSTATUS.SENDING.value()
                )
                sendMessageUpdateIntent(msgId, chatId)
            }
        } else { //Send Attachments

            try {
                // msgId must split on underscore into exactly two parts, the first being the file
                // id. Example: 123_456 gives 123. For 123_ the trailing empty part is dropped, one
                // part is left and nothing is scheduled.
                val attdetails = msgId?.split("_".toRegex())?.dropLastWhile { it.isEmpty() }
                if (attdetails != null && attdetails.size == 2) {
                    val fileId = attdetails[0]
                    val msgData = HttpDataWraper.getObject(msgTable["msg"]) as Hashtable<*, *>
                    // The data type picks the mode: contact, event, location, or att for anything
                    // else. Card payloads are passed as the serialized data, and files as url and
                    // comment.
                    val dataType = ChatServiceUtil.getMsgTypeforData(msgData)
                    val uploadInfo: AttachmentUploadInfo
                    if (dataType == ZohoChatContract.MSGTYPE.ATTCONTACT) {
                        uploadInfo = AttachmentUploadInfo(
                            fileId, chatId, msgId, "contact", HttpDataWraper.getString(msgData), null, null,
                            ZCUtil.getLong(ChatConstants.getServerTime(cliqUser)), null, isUserResend
                        )
                    } else if (dataType == ZohoChatContract.MSGTYPE.EVENTS) {
                        uploadInfo = AttachmentUploadInfo(
                            fileId, chatId, msgId, "event", HttpDataWraper.getString(msgData), null, null,
                            ZCUtil.getLong(ChatConstants.getServerTime(cliqUser)), null, isUserResend
                        )
                    } else if (dataType == ZohoChatContract.MSGTYPE.LOCATION) {
                        uploadInfo = AttachmentUploadInfo(
                            fileId, chatId, msgId, "location", HttpDataWraper.getString(msgData), null, null,
                            ZCUtil.getLong(ChatConstants.getServerTime(cliqUser)), null, isUserResend
                        )
                    } else {
                        // is_voice is cast to Boolean. Voice uploads use the longer constructor
                        // and carry the duration when present; other files carry the preprocessing
                        // flag.
                        val isVoice = if (msgData.containsKey("is_voice")) msgData["is_voice"] as Boolean else false
                        if (!isVoice) {
                            uploadInfo = AttachmentUploadInfo(
                                fileId, chatId, msgId, "att", null, msgData["url"] as String?,
                                msgData["comment"] as String?, ZCUtil.getLong(ChatConstants.getServerTime(cliqUser)),
                                null, isUserResend
                            )
                            uploadInfo.setPreProcessingEnabled(preProcessingEnabled)
                        } else {
                            uploadInfo = AttachmentUploadInfo(
                                fileId, chatId, msgId, "att", null, msgData["url"] as String?,
                                msgData["comment"] as String?, ZCUtil.getLong(ChatConstants.getServerTime(cliqUser)),
                                true, null, isUserResend, null
                            )
                            if (msgData.containsKey("duration")) {
                                uploadInfo.setDuration(msgData["duration"] as String?)
                            }
                        }
                    }
                    // The status becomes SENDING only after scheduling, and only when
                    // updateSending is set.
                    UploadManager.schedule(cliqUser, fileId, uploadInfo)
                    if (updateSending) {
                        val clientMessageId = msgId
                        chatsLocalDataSource.updateMessageStatus(
                            cliqUser,
                            clientMessageId.toString(),
                            ZohoChatContract.MSGSTATUS.SENDING.value()
                        )
                        sendMessageUpdateIntent(msgId.toString(), chatId)
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // Attachments are sent by the upload manager, not by the message API below
            return
        }



        var isEdited = false
        // Without a network the send fails at once: the registration is cleared, edit result false
        // is broadcast, and the message is marked failed with no error text.
        if (!ChatServiceUtil.isNetworkAvailable()) {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.FAILED, LogPurposes.PART_4),
            ) {
                it.addCustomId(
                    msgType.toString(),
                    msgId.toString(),
                    ZohoMessenger.isConnected(cliqUser.zuid).toString()
                )
            }
            if (msgId != null) {
                ChatConstants.removeSendingMessageId(msgId)
            }
            sendEditMessageResultIntent(chatId, false)
            ChatServiceUtil.makeMsgAsFailure(cliqUser, chatId, msgId, true, true, null)
        } else {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.PART_1),
            ) {
                it.addCustomId(
                    isUserResend.toString(),
                    msgType.toString(),
                    msgId.toString(),
                    ZohoMessenger.isConnected(cliqUser.zuid).toString()
                )
            }
            // As in sendMessage, caption_edited is removed from the table and passed as a flag.
            if (msgTable.containsKey("caption_edited")) {
                isEdited = ZCUtil.getBoolean(
                    msgTable["caption_edited"]
                )
                msgTable.remove("caption_edited")
            }
            if (!msgId.isNullOrEmpty()){
                // The registration's result is ignored here, so the send goes ahead either way.
                ChatConstants.updateSendingMessageId(msgId)
            }
            val result =
                chatTasksRemoteDataSource.sendMessage(cliqUser, msgTable, locationInfo, isEdited, "ChatId: "+chatId+" msgId: "+msgId)

            // Success here is the data source's isSuccessFul, not the response-code check that
            // sendMessage uses.
            if (result.isSuccessFul) {
                sendEditMessageResultIntent(chatId, true)
                try {
                    val responses = HttpDataWraper.getObject(result.data?.string()) as ArrayList<*>
                    // A non-null msgId, even an empty one, goes to the message handler; only a
                    // null id lets a command be handled.
                    if (msgId != null) {
                        handleSendMessageSuccessResponse(chatId, msgId, responses)
                    } else if (commandId != 0L && !commandName.isNullOrEmpty()) {
                        handleCommandSuccessResponse(chatId, commandId, commandName, responses)
                    }
                    val message = msgTable["msguid"]
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.PART_2),
                    ) {
                        it.addCustomId(
                            result.responseCode.toString(),
                            msgType.toString(), msgId.toString(), message.toString(),
                            ZohoMessenger.isConnected(cliqUser.zuid).toString()
                        )
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            } else {
                // Failures report a non-fatal exception, clear the registration, and mark the
                // message failed with the parsed error text.
                CliqSdk.apptisCallBack?.setNonFatalException(
                    MessageSendFailedException(
                        chatId,
                        msgId ?: ""
                    )
                )
                if (!msgId.isNullOrEmpty()) {
                    ChatConstants.removeSendingMessageId(msgId)
                }
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.PART_3),
                ) {
                    it.addCustomId(
                        result.responseCode
                            .toString(),
                        msgType.toString(),
                        msgId.toString(), ZohoMessenger.isConnected(cliqUser.zuid).toString()
                    )
                }
                sendEditMessageResultIntent(chatId, false)
                val error = result.error
                ChatServiceUtil.makeMsgAsFailure(
                    cliqUser, chatId, msgId, true, true,
                    error?.let { it.getErrorMsgFromError() } ?: ""
                )
            }
        }

        // Only the text path reaches this, because the attachment branch returned earlier.
        sb.append(" end time ").append(System.currentTimeMillis() - startTime)
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
            val logTable = Hashtable<Any?, Any?>()
            logTable["type"] = "send message"
            logTable["log"] = sb.toString()
            logTable["zuid"] = ZCUtil.getWmsID(cliqUser)
            AcknowledgementUtil(cliqUser, HttpDataWraper.getString(logTable)).start()
        }
    }



    /**
     * Logs, cancels the upload, then marks the message FAILURE whatever the cancel did.
     */
    suspend fun cancelAttachmentUpload(clientMessageId: String) {
        PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.CANCEL_ATTACHMENT_UPLOAD)){
            it.addMessageId(clientMessageId)
        }
        attachmentRepository.cancelUpload(clientMessageId)
        chatsLocalDataSource.updateMessageStatus(
            cliqUser,
            clientMessageId,
            ZohoChatContract.MSGSTATUS.FAILURE.value()
        )
    }

    /**
     * Reads the shared sending registration kept in ChatConstants.
     */
    fun isMessageSendingInProgress(clientMessageId: String) : Boolean {
        return ChatConstants.isMessageSending(clientMessageId)
    }

    /**
     * Returns true when client_action.type is abort, after the local message is deleted. A banner
     * in client_action.info is toasted only while the app is in the foreground. An exception is
     * logged and the value so far is returned, so a failure in the banner step after the deletion
     * still returns true.
     */
    @SuppressLint("Range")
    private fun isAbortMessage(cliqUser: CliqUser, objString: Hashtable<*, *>?, chatId: String, msgId: String): Boolean {
        var isAborted = false
        try {
            objString?.let {
                if (objString.containsKey("client_action")) {
                    val clientActionMap: Hashtable<*, *> =
                        objString.get("client_action") as Hashtable<*, *>
                    val abort: String? = ZCUtil.getString(clientActionMap["type"])
                    val context: Context = CliqSdk.getAppContext() as Context
                    if ("abort".equals(abort, ignoreCase = true)) {
                        ChatServiceUtil.deleteLocalMessage(
                            cliqUser,
                            context,
                            chatId,
                            null,
                            msgId
                        )
                        isAborted = true
                    }
                    // A banner info is shown even when the message was aborted
                    if(clientActionMap.containsKey("info")){
                        val infoMap:Hashtable<*,*> = clientActionMap.get("info") as Hashtable<*, *>
                        val type = ZCUtil.getString(infoMap["type"])
                        val text = ZCUtil.getString(infoMap["text"])
                        if (!type.isNullOrEmpty() && "banner".equals(type, true)){
                            if(!text.isNullOrEmpty() && CliqSdk.isAppForeGround()){
                                CommonUtil.showToast(text)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return isAborted
    }

    /**
     * Writes the status for the repository's user.
     */
    suspend fun updateMessageStatus(clientMessageId : String, status: Int) {
        chatsLocalDataSource.updateMessageStatus(cliqUser, clientMessageId, status)
    }

    /**
     * Resets the sending state for the repository's user through the local source.
     */
    suspend fun resetMessageSendingStatus() {
        chatsLocalDataSource.resetMessageSendingState(cliqUser)
    }

    /**
     * Broadcasts an update for one message. The send methods call it right after setting the
     * status to SENDING.
     */
    private fun sendMessageUpdateIntent(msgId: String, chatId: String) {
        val messageintent = Intent("chatmessage")
        val parameters = Bundle()
        parameters.putString("message", "update")
        parameters.putString("chid", chatId)
        parameters.putString("msgid", msgId)
        messageintent.putExtras(parameters)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
            .sendBroadcast(messageintent)
    }


    /**
     * Broadcasts edittedmsg with the outcome. sendMessage and sendMessageOld call it on both
     * success and failure.
     */
    private fun sendEditMessageResultIntent(chatId: String, success: Boolean) {
        val messageintent = Intent("chatmessage")
        val parameters = Bundle()
        parameters.putString("message", "edittedmsg")
        parameters.putString("chid", chatId)
        parameters.putBoolean("editstatus", success)
        messageintent.putExtras(parameters)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
            .sendBroadcast(messageintent)
    }
}
