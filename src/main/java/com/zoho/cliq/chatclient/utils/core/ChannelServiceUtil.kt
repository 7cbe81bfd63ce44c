/*
 * Runs channel operations for a signed-in user against the remote channel service and mirrors each
 * outcome into the local database, shared preferences, cached files and local broadcasts. Most
 * public methods launch a coroutine on CliqSdk.globalScope and return at once, reporting back
 * through callbacks or broadcasts; leaveChannel instead suspends and returns a Result. Delete and
 * clear share one success handler that wipes local message data. Every channel fetch or search
 * passes its JSON to handleFetchChannelSuccess, which sorts the channels by status into storage.
 * Screens learn of changes through broadcasts named popup, actions, fetchchannels, search and
 * channels.
 */
package com.zoho.cliq.chatclient.utils.core

import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences.Editor
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.ChannelFetchMode
import com.zoho.cliq.chatclient.channel.data.datasources.remote.services.ChannelRemoteDataSource
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.ktx.intValue
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChannelQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.local.queries.ChatSearchHistoryQueries
import com.zoho.cliq.chatclient.local.queries.MessageSyncQueries
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.MediaUtil
import com.zoho.cliq.chatclient.utils.ProgressDialogVisibilityInterface
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * Holds no fields; every method works only on its arguments and on shared stores reached through
 * CliqSdk, the query objects and ChannelServiceUtil.
 */
object ChannelServiceUtilKt {

    /**
     * Shows the optional progress dialog on the calling thread, then deletes the channel on
     * Dispatchers.IO, so the dismiss and onFailure calls run on that IO thread.
     */
    fun deleteChannel(
        cliqUser: CliqUser,
        channelId: String,
        chatId: String,
        progressVisibilityInterface: ProgressDialogVisibilityInterface? = null,
        onFailure: () -> Unit,
    ) {
        progressVisibilityInterface?.show()
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            val apiData = ChannelRemoteDataSource.deleteChannel(
                cliqUser,
                channelId
            )
            if (apiData.isSuccessFul) {
                val responseBody: ResponseBody? = apiData.data
                // A null body becomes an empty string, which the delete path of the handler never
                // reads.
                val response = responseBody?.string() ?: ""
                handleChannelDeleteOrClearSuccess(
                    cliqUser = cliqUser,
                    response = response,
                    chatId = chatId,
                    channelId = channelId,
                    isDelete = true
                )
                // Dismissed only after local cleanup and broadcasts finish, so the dialog stays up
                // during database and file deletion.
                progressVisibilityInterface?.dismiss()
            } else {
                // On failure the dialog goes away before onFailure runs, and no local data is
                // touched.
                progressVisibilityInterface?.dismiss()
                onFailure()
            }
        }
    }

    /**
     * Same flow as deleteChannel but with isDelete false; here the dialog is dismissed in one
     * place after either branch, so onFailure runs while it is still showing.
     */
    fun clearAllMessages(
        cliqUser: CliqUser,
        channelId: String,
        chatId: String,
        progressVisibilityInterface: ProgressDialogVisibilityInterface? = null,
        onFailure: () -> Unit
    ) {
        progressVisibilityInterface?.show()
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            val apiData = ChannelRemoteDataSource.clearAllMessages(
                cliqUser,
                channelId
            )
            if (apiData.isSuccessFul) {
                val responseBody: ResponseBody? = apiData.data
                val response = responseBody?.string() ?: ""
                handleChannelDeleteOrClearSuccess(
                    cliqUser = cliqUser,
                    response = response,
                    chatId = chatId,
                    channelId = channelId,
                    isDelete = false
                )
            } else {
                onFailure()
            }
            progressVisibilityInterface?.dismiss()
        }
    }

    /**
     * Shared by delete and clear after the server call succeeds. Synced and cached messages are
     * removed in both cases. Deleting also drops the channel, chat history and search history
     * rows, while clearing reads data.status from the response to decide whether to reset the
     * history row.
     */
    private fun handleChannelDeleteOrClearSuccess(
        cliqUser: CliqUser,
        response: String,
        chatId: String,
        channelId: String,
        isDelete: Boolean
    ) {
        MessageSyncQueries.deleteMsgSyncByChId(cliqUser, chatId)
        ChatHistoryMessageQueries.deleteMsgByChId(cliqUser, chatId)

        // Starts true, so delete, an empty body, a body without a data map or a parse exception
        // all count as success; only a data.status that reads as false turns it off. Example:
        // {"data":{"status":false}} skips the history reset below, yet the broadcasts and file
        // cleanup still run.
        var isSuccess = true
        if (isDelete) {
            ChannelQueries.deleteChannelByOcId(cliqUser, channelId)
            ChatHistoryQueries.deleteHistoryByChId(cliqUser, chatId)
            ChatSearchHistoryQueries.deleteSearchHistory(cliqUser, chatId)
        } else {
            try {
                if (response.isNotEmpty()) {
                    val parsedResponse = HttpDataWraper.getObject(response)
                    if (parsedResponse is Map<*, *> && parsedResponse.isNotEmpty()) {
                        val data = parsedResponse["data"]
                        if (data is Map<*, *> && data.isNotEmpty()) isSuccess =
                            ZCUtil.getBoolean(data["status"]) // No I18n
                    }
                }
            } catch (ex: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
        }
        // Marks the chat as cleared with no last message and zero unread, with an empty unread
        // time.
        if (isSuccess) {
            val cv = ContentValues()
            cv.put("LMSGINFO", "") // No I18n
            cv.put("CLEARED", true) // No I18n
            cv.put("UNREAD", 0) // No I18n
            cv.put("UNREADTIME", "") // No I18n
            ChatHistoryQueries.updateHistoryByChId(cliqUser, cv, chatId)
        }
        // The popup broadcast carries index 0; the actions broadcast that follows names the chat
        // through chid and says whether it was deleted or cleared.
        var intent = Intent("popup") // No I18n
        var bundle = Bundle()
        bundle.putString("message", "popup") // No I18n
        bundle.putString("index", "0") // No I18n
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

        intent = Intent("actions") // No I18n
        bundle = Bundle()
        if (isDelete) bundle.putString("action", "delete") // No I18n
        else bundle.putString("action", "clear") // No I18n
        bundle.putString("chid", chatId) // No I18n
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

        // Cached files and media for the chat are removed whatever isSuccess was.
        FileUtil.deleteChatFiles(cliqUser, chatId)
        MediaUtil.clearChatMedia(cliqUser, chatId)
    }

    /**
     * Suspends in the caller's coroutine instead of launching its own. A failed request returns a
     * failure Result with no local change. A successful one returns success(true) even when the
     * server reports deleted as false, in which case only the broadcasts and the media and file
     * cleanup below take place.
     */
    suspend fun leaveChannel(
        cliqUser: CliqUser,
        channelId: String,
        chatId: String,
        isSuperAdminLeave: Boolean
    ): Result<Boolean> {
        val apiData = ChannelRemoteDataSource.leaveChannel(
            cliqUser,
            channelId,
            chatId
        )
        if (apiData.isSuccessFul) {
            // Stays false unless data.deleted is present and reads true, so a missing or malformed
            // body leaves the channel row and history untouched.
            var deleted = false
            val responseBody: ResponseBody? = apiData.data
            var response = HttpDataWraper.getObject(responseBody?.string())
            if (response is Map<*, *> && !response.isEmpty()) {
                val data = response["data"]
                if (data is Map<*, *> && !data.isEmpty()) deleted =
                    ZCUtil.getBoolean(data["deleted"]) // No I18n
            }
            if (deleted) {
                val channelType = ChannelServiceUtil.getChannelType(cliqUser, chatId)
                // Private, external and unknown channels are removed; others stay listed as available
                if ((channelType == ChannelTypes.PRIVATE_CHANNEL.channelType) || (channelType == ChannelTypes.EXTERNAL_CHANNEL.channelType) || (channelType == 0)) {
                    ChannelQueries.deleteChannelByChId(cliqUser, chatId)
                } else {
                    // A failure to mark the channel as available is logged and does not stop the
                    // history update or the broadcasts.
                    try {
                        val channelValues = ContentValues()
                        channelValues.put(
                            "STATUS",
                            ZohoChatContract.CHANNELSTATUS.AVAILABLE.ordinal
                        ) // No I18n
                        ChannelQueries.updateChannelByChId(cliqUser, channelValues, chatId)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
                // History is flagged as deleted after either branch above, for any channel type.
                val cv = ContentValues()
                cv.put("DELETED", 1) // No I18n
                ChatHistoryQueries.updateHistoryByChId(cliqUser, cv, chatId)
            }
            var intent = Intent("popup") // No I18n
            var bundle = Bundle()
            bundle.putString("message", "popup") // No I18n
            bundle.putString("index", "0") // No I18n
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

            intent = Intent("actions") // No I18n
            bundle = Bundle()
            bundle.putString("action", "leave") // No I18n
            // Passes the caller's isSuperAdminLeave flag through unchanged to receivers of the
            // actions broadcast.
            bundle.putBoolean("is_super_admin_leave", isSuperAdminLeave)
            bundle.putString("chid", chatId) // No I18n
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

            MediaUtil.clearChatMedia(cliqUser, chatId)
            FileUtil.deleteChatFiles(cliqUser, chatId)
            return Result.success(true)
        }
        return Result.failure(Exception("Failed to leave channel"))
    }

    /**
     * Maps a channel status ordinal to a fetch mode. JOINED asks for joined channels with no
     * limit, and AVAILABLE asks for allowed channels capped at ChatConstants.channellimit. Any
     * other value except -1 sends the request with both left null.
     */
    fun fetchChannels(
        cliqUser: CliqUser, fromTime: Long, toTime: Long, type: Int, isSync: Boolean
    ) {
        // -1 means nothing to fetch; returns without a request or any broadcast.
        if (type == -1) {
            return
        }
        var fetchMode: ChannelFetchMode? = null
        var limit: Int? = null
        when (type) {
            ZohoChatContract.CHANNELSTATUS.JOINED.ordinal -> {
                fetchMode = ChannelFetchMode.Joined
            }

            ZohoChatContract.CHANNELSTATUS.AVAILABLE.ordinal -> {
                fetchMode = ChannelFetchMode.Allowed
                limit = ChatConstants.channellimit
            }
        }
        CliqSdk.globalScope.launch {
            // Non-positive times mean no bound and are sent as null; for example fromTime 0 and
            // toTime 500 give fromTime null and toTime 500.
            val startTime = if (fromTime > 0) fromTime else null
            val endTime = if (toTime > 0) toTime else null
            val apiData = ChannelRemoteDataSource.getChannels(
                cliqUser,
                limit = limit,
                mode = fetchMode,
                fromTime = startTime,
                toTime = endTime
            )
            if (apiData.isSuccessFul) {
                val responseBody: ResponseBody? = apiData.data
                handleFetchChannelSuccess(
                    cliqUser = cliqUser, response = responseBody?.string() ?: "", isSync = isSync
                )
            } else {
                // On failure, listeners get connection false and hideprogress together. On
                // success, hideprogress comes from the handler instead, and only when the response
                // has a non-empty data map.
                val intent = Intent("fetchchannels") // No I18n
                val bundle = Bundle()
                bundle.putBoolean("connection", false) // No I18n
                bundle.putString("operation", "hideprogress") // No I18n
                intent.putExtras(bundle)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
            }
        }
    }

    /**
     * If the response data has no joined list, the handler stores that data map itself as one
     * JOINED channel; isSync keeps its default true.
     */
    fun fetchChannelsById(
        cliqUser: CliqUser,
        ocId: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        CliqSdk.globalScope.launch {
            val apiData = ChannelRemoteDataSource.getChannelById(
                cliqUser = cliqUser,
                channelId = ocId,
            )
            if (apiData.isSuccessFul) {
                val responseBody: ResponseBody? = apiData.data
                handleFetchChannelSuccess(
                    cliqUser = cliqUser,
                    response = responseBody?.string() ?: "",
                )
                // onSuccess runs after the handler, even if the body was empty and nothing was
                // stored.
                onSuccess?.invoke()
            } else {
                onFailure?.invoke()
            }
        }
    }

    /**
     * showprogress is broadcast on the calling thread before the request starts. The matching
     * hideprogress is sent once the request ends, after the handler on success.
     */
    fun searchChannels(
        cliqUser: CliqUser,
        query: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        val intent = Intent("fetchchannels") // No I18n
        val bundle = Bundle()
        bundle.putString("operation", "showprogress") // No I18n
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
        CliqSdk.globalScope.launch {
            val apiData = ChannelRemoteDataSource.getChannels(
                cliqUser = cliqUser,
                limit = ChatConstants.channellimit,
                searchKey = query
            )
            if (apiData.isSuccessFul) {
                val responseBody: ResponseBody? = apiData.data
                // isSync keeps its default true for search results.
                handleFetchChannelSuccess(
                    cliqUser = cliqUser,
                    response = responseBody?.string() ?: "",
                    search = query
                )
            }
            // Sent on both outcomes. After a successful search with non-empty data the handler has
            // already sent one, so receivers may see hideprogress twice.
            val intent = Intent("fetchchannels") // No I18n
            val bundle = Bundle()
            bundle.putString("operation", "hideprogress") // No I18n
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
            // Callbacks run only after hideprogress has been broadcast.
            if (apiData.isSuccessFul) onSuccess?.invoke() else onFailure?.invoke()
        }
    }

    /**
     * Parses the channel JSON, reconciles the stored admin flag with meta.admin, stores each
     * channel list under its status, then broadcasts a refresh. If the body does not parse to a
     * non-empty map, or its data is not a non-empty map, nothing is stored or broadcast.
     */
    private fun handleFetchChannelSuccess(
        cliqUser: CliqUser, response: String, search: String? = null, isSync: Boolean = true
    ) {
        var response = HttpDataWraper.getObject(response)
        if (response is Map<*, *> && !response.isEmpty()) {
            var meta = response["meta"]
            meta = meta as? Map<*, *>
            val sPref = CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)

            // -1 means the flag was never stored for this user.
            val isAdmin: Int = sPref.getInt("admin", -1)
            if (meta is Map<*, *> && meta.isNotEmpty()) {
                val admin: Boolean = ZCUtil.getBoolean(meta["admin"]) // No I18n
                // Stored only the first time; later runs do not overwrite it. Example: a stored 1
                // with meta.admin false deletes pending channels but leaves the stored 1 in place,
                // while a stored 0 never triggers deletion.
                if (isAdmin == -1) {
                    val editor: Editor = sPref.edit()
                    editor.putInt("admin", admin.intValue) // No I18n
                    // commit writes synchronously, so the flag is saved before the channel lists
                    // are stored.
                    editor.commit()
                } else if (isAdmin == 1 && !admin) {
                    ChannelQueries.deletePendingChannels(cliqUser)
                }
            }
            response = response["data"] // No I18n
            if (response is Map<*, *> && response.isNotEmpty()) {
                // A joined list is used as is. Otherwise the whole data map is wrapped as a
                // one-element list and stored as JOINED, which is how a single-channel response
                // gets saved. An empty joined list stores nothing for this status.
                var channelList: List<*>?
                channelList =
                    if ((response.containsKey("joined") && response["joined"] is List<*>)) response["joined"] as List<*>? else listOf(
                        response
                    )

                // Never null here, since both branches above yield a list.
                if (channelList!!.isNotEmpty()) {
                    ChannelServiceUtil.storeChannelData(
                        cliqUser,
                        ZohoChatContract.CHANNELSTATUS.JOINED,
                        channelList,
                        isSync
                    )
                }

                // Each remaining key is optional; a missing key, a non-list value or an empty list
                // skips that status.
                channelList = response["allowed"] as? List<*> // No I18n
                if ((channelList != null) && !channelList.isEmpty()) {
                    ChannelServiceUtil.storeChannelData(
                        cliqUser,
                        ZohoChatContract.CHANNELSTATUS.AVAILABLE,
                        channelList,
                        isSync
                    )
                }

                channelList = response["mypending"] as? List<*> // No I18n
                if ((channelList != null) && !channelList.isEmpty()) {
                    ChannelServiceUtil.storeChannelData(
                        cliqUser,
                        ZohoChatContract.CHANNELSTATUS.PENDING,
                        channelList,
                        isSync
                    )
                }

                channelList =
                    if (response["approval"] is List<*>) response["approval"] as List<*>? else null

                if ((channelList != null) && !channelList.isEmpty()) {
                    ChannelServiceUtil.storeChannelData(
                        cliqUser,
                        ZohoChatContract.CHANNELSTATUS.TOBEAPPROVED,
                        channelList,
                        isSync
                    )
                }
                // Null and whitespace-only search text both take the non-search branch; for
                // example search "  " trims to empty and sends popup plus a plain channels
                // broadcast.
                if ((search != null) && (search.trim { it <= ' ' }.isNotEmpty())) {
                    val tintent = Intent("search") // No I18n
                    val tbundle = Bundle()

                    tbundle.putString("message", "channelsrch") // No I18n
                    tbundle.putString("msg", search) // No I18n
                    tintent.putExtras(tbundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(tintent)

                    val lintent = Intent("channels") // No I18n
                    val lbundle = Bundle()
                    lbundle.putString("search", search) // No I18n
                    lintent.putExtras(lbundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(lintent)
                } else {
                    val intent = Intent("popup") // No I18n
                    val bundle = Bundle()
                    bundle.putString("message", "popup") // No I18n
                    bundle.putString("index", "0") // No I18n
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

                    val lintent = Intent("channels") // No I18n
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(lintent)
                }
                // Sent for every response with a non-empty data map, whether or not any list was
                // stored.
                val tintent = Intent("fetchchannels") // No I18n
                val tbundle = Bundle()
                tbundle.putString("operation", "hideprogress") // No I18n
                tintent.putExtras(tbundle)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(tintent)
            }
        }
    }


    /**
     * Fires onSuccess or onFailure from the launched coroutine based only on the request status.
     * The response body is not read and no local data changes.
     */
    fun addBotToChannel(
        cliqUser: CliqUser,
        channelId: String,
        botId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        CliqSdk.globalScope.launch {
            val apiData = ChannelRemoteDataSource.addBotToChannel(
                cliqUser,
                channelId,
                botId
            )
            if (apiData.isSuccessFul) {
                onSuccess()
            } else {
                onFailure()
            }
        }
    }

    /**
     * uList is passed to the service as given. On success, data.pc and data.chid are read with
     * safe casts, so a missing data map, a missing key or a value of another type (for example a
     * pc parsed as a Long) reaches onSuccess as null.
     */
    fun addChannelMember(
        cliqUser: CliqUser,
        channelId: String,
        uList: String,
        onSuccess: (Int?, String?) -> Unit,
        onFailure: () -> Unit
    ) {
        CliqSdk.globalScope.launch {
            val apiData = ChannelRemoteDataSource.addChannelMember(
                cliqUser,
                channelId,
                uList
            )
            if (apiData.isSuccessFul) {
                val responseBody: ResponseBody? = apiData.data
                val response: Any? = HttpDataWraper.getObject(responseBody?.string())
                val data = ((response as? Map<*, *>))?.get("data") as? Map<*, *>
                val pc = data?.get("pc") as? Int
                val nChid = data?.get("chid") as? String
                onSuccess(pc, nChid)
            } else {
                onFailure()
            }
        }
    }
}
