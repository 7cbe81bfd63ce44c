package com.zoho.cliq.chatclient.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.AttachmentRepository
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource
import com.zoho.cliq.chatclient.chats.data.datasources.local.ChatsLocalDataSource
import com.zoho.cliq.chatclient.chats.service.ChatService
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Hashtable

class ChatRepository private constructor(private val cliqUser:CliqUser) {
    companion object {
        var instance : ChatRepository ?= null

        @Synchronized fun getInstance(cliqUser: CliqUser) : ChatRepository {
            // Only one user's repository is kept: a request for a different zuid replaces the
            // cached instance, and the same zuid reuses it.
            if (instance == null || instance?.cliqUser?.zuid != cliqUser.zuid) {
                instance = ChatRepository(cliqUser)
            }
            return instance!!
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getChatService() : ChatService
        fun getCalendarEventRemoteDataSource() : CalendarEventRemoteDataSource
        fun getContactsRepository() : ContactsRepository
    }

    /**
     * Data sources are created on first access. The ones given cliqUser are fetched for this
     * repository's user.
     */
    private val chatsLocalDataSource by lazy { ChatsLocalDataSource.getInstance() }
    private val messagesLocalDataSource by lazy { MessagesLocalDataSource.getInstance() }
    private val filesLocalDataSource by lazy { FilesLocalDataSource.getInstance(cliqUser) }
    private val linksLocalDataSource by lazy { LinkLocalDataSource.getInstance(cliqUser) }
    private val membersLocalDataSource by lazy { MembersLocalDataSource.getInstance() }
    private val actionsLocalDataSource by lazy { ActionsLocalDataSource.getInstance() }
    private val chatServiceUtil by lazy { ChatServiceUtil.getInstance() }
    private val instanceGroup by lazy { InstanceManager.getInstanceGroup(cliqUser) }
    private val localOperation by lazy { LocalOperation.getInstance() }
    private val chatRemoteDataSource by lazy { ChatRemoteDataSource.getInstance(cliqUser) }
    private val messageRemoteDataSource by lazy { MessageRemoteDataSource.getInstance(cliqUser) }
    /**
     * Hilt entry points are resolved on first use, so CliqSdk.applicationContext must be set
     * before any of these lazy properties is read.
     */
    private val calendarEventRemoteDataSource by lazy {
        EntryPoints.get(CliqSdk.applicationContext,
            DataHelperEntryPoint::class.java).getCalendarEventRemoteDataSource()
    }
    private val chatService by lazy {
            EntryPoints.get(CliqSdk.applicationContext,
                DataHelperEntryPoint::class.java).getChatService()
    }
    private val attachmentRepository by lazy { AttachmentRepository.getInstance(cliqUser) }

    private val contactsRepository by lazy {
        EntryPoints.get(CliqSdk.applicationContext,
            DataHelperEntryPoint::class.java).getContactsRepository()
    }


    /**
     * The upload is cancelled first and the message is then stored as FAILURE, so it is not left
     * looking like it is still sending.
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

    fun isMessageSendingInProgress(clientMessageId: String) : Boolean {
        return ChatConstants.isMessageSending(clientMessageId)
    }

    @SuppressLint("Range")
    private fun isAbortMessage(cliqUser: CliqUser, objString: Hashtable<*, *>?, chatId: String, msgId: String): Boolean {
        var isAborted = false
        try {
            // A null map or a map without "client_action" is treated as not aborted.
            objString?.let {
                if (objString.containsKey("client_action")) {
                    val clientActionMap: Hashtable<*, *> =
                        objString.get("client_action") as Hashtable<*, *>
                    val abort: String? = ZCUtil.getString(clientActionMap["type"])
                    val context: Context = CliqSdk.getAppContext() as Context
                    // The "abort" type is matched ignoring case. The local copy of the message is
                    // deleted before the method reports true.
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
                        // Only "banner" info is shown, and only as a toast when the text is
                        // non-empty and the app is in the foreground.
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

    suspend fun updateMessageStatus(clientMessageId : String, status: Int) {
    }

    suspend fun resetMessageSendingStatus() {
        chatsLocalDataSource.resetMessageSendingState(cliqUser)
    }

    /**
     * Receivers of the "chatmessage" action tell events apart by the "message" extra; here it is
     * "update", with the chat and message ids.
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
     * This is the same action as the update broadcast, with "edittedmsg" and the outcome in
     * "editstatus".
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
