package com.zoho.cliq.chatclient.chathistory

import android.content.ContentValues
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.local.queries.ChannelQueries
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.log.AppLogger
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import com.zoho.cliq.chatclient.chathistory.data.ChatClientRepoImpl
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryRemoteDataSource
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import android.content.Context
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isExternalChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isOrgChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isPrivateChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isTeamChannelEnabled
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.utils.channel.ChannelUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.MuteUnMuteTask
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

/**
 * Chat-history (zohochathistory) upkeep shared by the channel, notification and chat screens.
 */
object ChatHistoryUtil {

    /** Writes which caller is about to update chat history, to the SDK's log file. */
    @JvmStatic
    fun logChatHistoryCalls(cliqUser: CliqUser?, part: AppLogger.LogComponent) {
        try {
            CliqSdk.chatSDKCallback.writeLogInFile(
                cliqUser,
                LogPurposes.buildLogMessage(LogPurposes.CHAT_HISTORY, part)
            )
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Gives each joined channel (maps as the channel APIs return them: chid, cn name, pc
     * participant count, lmtime, unreadmsgs, muted_interval) its chat-history row. A missing row is
     * inserted as a channel chat; an existing one gets the new title and participant count, and the
     * last-modified time when it is newer.
     */
    @JvmStatic
    fun updateChannelChatHistory(cliqUser: CliqUser, channels: List<*>?) {
        if (channels.isNullOrEmpty()) return
        val resolver = CliqSdk.getAppContext().contentResolver
        for (item in channels) {
            try {
                val ch = item as? Hashtable<*, *> ?: continue
                val chid = ZCUtil.getString(ch["chid"], null) ?: continue
                if (chid.isEmpty()) continue
                val title = ZCUtil.getString(ch["cn"] ?: ch["name"], null)
                val pcount = ch["pc"]?.let { ZCUtil.getString(it) }
                val lmTime = ZCUtil.getLong(ch["lmtime"])
                val unread = ZCUtil.getInteger(ch["unreadmsgs"])
                val muted = ZCUtil.getLong(ch["muted_interval"])
                val exists = ChatHistoryQueries.getChatHistoryByChId(cliqUser, chid).use { it.moveToFirst() }
                if (!exists) {
                    ChatHistoryMessageQueries.insertHistory(
                        cliqUser, resolver, chid, title, null, null, unread, lmTime, null, null,
                        0, 0, pcount, 0, BaseChatAPI.handlerType.CHANNEL.getNumericType(), 0, 0,
                        null, muted, 0, 0, null
                    )
                } else {
                    val values = ContentValues()
                    if (title != null) values.put("TITLE", title)
                    if (pcount != null) values.put("PARTICIPANTSCOUNT", pcount)
                    if (ch.containsKey("muted_interval")) values.put("MUTEINTERVAL", muted)
                    if (values.size() > 0) ChatHistoryQueries.updateHistoryByChId(cliqUser, values, chid)
                    if (lmTime > 0) {
                        val newer = ContentValues().apply { put("LMTIME", lmTime) }
                        ChatHistoryQueries.getSyncChIdLmTimeByChId(cliqUser, chid).use { c ->
                            val idx = c.getColumnIndex("LMTIME")
                            val stored = if (c.moveToFirst() && idx != -1) c.getLong(idx) else 0L
                            if (lmTime > stored) ChatHistoryQueries.updateHistoryByChId(cliqUser, newer, chid)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /** True when the chat has a chat-history row. */
    @JvmStatic
    fun isChatAvailableInLocal(cliqUser: CliqUser, chatId: String?): Boolean {
        if (chatId.isNullOrEmpty()) return false
        return try {
            ChatHistoryQueries.getChatHistoryByChId(cliqUser, chatId).use { it.moveToFirst() }
        } catch (e: Exception) {
            false
        }
    }

    /** Clears the "message modified" marker of a chat. */
    @JvmStatic
    fun clearMSGModified(cliqUser: CliqUser, chatId: String?) {
        if (chatId.isNullOrEmpty()) return
        val values = ContentValues().apply { putNull("MSGMODIFIED") }
        ChatHistoryQueries.updateHistoryByChId(cliqUser, values, chatId)
    }

    /**
     * Zuids whose display names a chat row needs: the sender of its last message and, for a
     * one-to-one chat that is not a custom group, the other participant.
     */
    @JvmStatic
    fun getZuidsForDName(
        cliqUser: CliqUser?,
        lastMessageInfo: String?,
        chatType: Int?,
        actPartSenderId: String?,
        isCustomGroup: Boolean?,
    ): List<String> {
        val zuids = LinkedHashSet<String>()
        try {
            if (!lastMessageInfo.isNullOrEmpty()) {
                val info = HttpDataWraper.getObject(lastMessageInfo) as? Hashtable<*, *>
                ZCUtil.getString(info?.get("sender"), null)?.takeIf { it.isNotEmpty() }?.let { zuids.add(it) }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        if (chatType == BaseChatAPI.handlerType.CHAT.getNumericType() && isCustomGroup != true &&
            !actPartSenderId.isNullOrEmpty()
        ) {
            zuids.add(actPartSenderId)
        }
        cliqUser?.zuid?.let { zuids.remove(it) }
        return zuids.toList()
    }

    /** Fetches the user's drafted chats from the server and stores their drafts. */
    suspend fun fetchDrafts(user: CliqUser) {
        try {
            val repo = ChatClientRepoImpl(
                ChatHistoryRemoteDataSource(RetrofitBuilder.chatHistoryApiService),
                ChatHistoryLocalDataSource()
            )
            repo.getDraftedChats(user.zuid)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /** The chat repository of the app's Hilt component. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ChatClientMainRepoEntryPoint {
        fun getChatClientRepo(): ChatClientRepoImpl
    }

    @JvmStatic
    fun getChatClientMainRepo(context: Context): ChatClientRepoImpl =
        EntryPointAccessors.fromApplication(context, ChatClientMainRepoEntryPoint::class.java).getChatClientRepo()

    /**
     * Looks the text up among the user's chats on the server and stores the chats found, off the
     * caller's thread; then onSuccess or onFailure runs.
     */
    @JvmStatic
    fun searchChatByText(
        cliqUser: CliqUser,
        searchKey: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            val repo = ChatClientRepoImpl(
                ChatHistoryRemoteDataSource(RetrofitBuilder.chatHistoryApiService),
                ChatHistoryLocalDataSource()
            )
            if (repo.findChats(cliqUser.zuid, searchKey).isSuccess) onSuccess?.invoke() else onFailure?.invoke()
        }
    }

    /**
     * Whether channels of this scope id (1 org, 2 team, 3 private, any other external) are turned
     * on in the module configuration.
     */
    @JvmStatic
    fun isChannelScopeEnabled(scope: Int, clientSyncConfiguration: ClientSyncConfigurations): Boolean {
        val moduleConfig = clientSyncConfiguration.moduleConfig
        return when (ChannelUtil.getChannelTypeEnumByChannelScopeId(scope)) {
            ChannelTypes.ORG_CHANNEL -> moduleConfig.isOrgChannelEnabled()
            ChannelTypes.TEAM_CHANNEL -> moduleConfig.isTeamChannelEnabled()
            ChannelTypes.PRIVATE_CHANNEL -> moduleConfig.isPrivateChannelEnabled()
            ChannelTypes.EXTERNAL_CHANNEL -> moduleConfig.isExternalChannelEnabled()
        }
    }

    /**
     * Drops the channel chats whose CHANNEL_SCOPE (in ADDINFO) is not enabled; a chat without one
     * stays.
     */
    fun filterNonScopedChannel(cliqUser: CliqUser, historyList: List<CommonChatHistory>): List<CommonChatHistory> {
        val configuration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        return historyList.filter {
            val scope = ZCUtil.getValueforaddInfo(it.chatHistoryEntity.addInfo, "CHANNEL_SCOPE")?.toIntOrNull()
            it.chatHistoryEntity.type != BaseChatAPI.handlerType.CHANNEL.getNumericType() || scope == null ||
                isChannelScopeEnabled(scope, configuration)
        }
    }

    /** Fetches the given chats (ids joined by commas) from the server and stores them. */
    suspend fun fetchChatsByChatIds(cliqUser: CliqUser, chatIds: String) {
        ChatClientRepoImpl(
            ChatHistoryRemoteDataSource(RetrofitBuilder.chatHistoryApiService),
            ChatHistoryLocalDataSource()
        ).getChatsByChatIds(cliqUser.zuid, chatIds)
    }

    /** Joins the user to the chat on the server (after being added to it), off the caller's thread. */
    @JvmStatic
    fun joinWmsChat(cliqUser: CliqUser, chatId: String) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            ChatTasksRemoteDataSource(RetrofitBuilder.chatService).joinWmsChat(cliqUser, chatId)
        }
    }

    /**
     * Mutes the chat's notifications for interval seconds ("-1": until unmuted) or, with mute
     * false, unmutes it. Once the server has it, the time the mute ends is stored (0 when unmuted)
     * and a "mute" broadcast tells the screens.
     */
    @JvmStatic
    fun blockPNSInterval(cliqUser: CliqUser, chatId: String, interval: String, mute: Boolean) {
        CliqExecutor.execute(MuteUnMuteTask(cliqUser, mute, chatId, interval), object : CliqTask.Listener() {
            override fun completed(cliqUser: CliqUser, cliqResponse: CliqResponse) {
                val until = when {
                    !mute -> "0"
                    interval == "-1" -> Long.MAX_VALUE.toString()
                    else -> (ChatConstants.getServerTimeStamp(cliqUser) + interval.toLong() * 1000).toString()
                }
                ChatServiceUtil.setMuteInterval(cliqUser, chatId, until)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                    .sendBroadcast(Intent("mute").putExtra("chid", chatId).putExtra("mute", until))
            }
        })
    }

    /**
     * Whether the user can open the chat: one in local chat history can; otherwise it is fetched
     * from the server and can be opened once stored. A channel still not in chat history but known
     * with its channel id (one the user has not joined) goes to onChannelInfo as (chat id, channel
     * id), so its details can be shown instead.
     */
    suspend fun isChatAccessible(
        cliqUser: CliqUser,
        chatId: String,
        onChannelInfo: (Pair<String, String>) -> Unit,
        onResult: (Boolean) -> Unit
    ) {
        if (!isChatAvailableInLocal(cliqUser, chatId)) fetchChatsByChatIds(cliqUser, chatId)
        if (isChatAvailableInLocal(cliqUser, chatId)) return onResult(true)
        val ocId = ChannelQueries.getChannelOCIdByChatId(cliqUser, chatId).use {
            if (it.moveToFirst()) it.getString(0) else null
        }
        if (!ocId.isNullOrEmpty()) onChannelInfo(Pair(chatId, ocId)) else onResult(false)
    }
}
