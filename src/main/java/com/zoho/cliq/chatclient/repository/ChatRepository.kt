package com.zoho.cliq.chatclient.repository

import androidx.lifecycle.LiveData
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.AttachmentRepository
import com.zoho.cliq.chatclient.attachments.data.AttachmentRepoImpl
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource
import com.zoho.cliq.chatclient.chats.AutoResendManager
import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource
import com.zoho.cliq.chatclient.chats.data.datasources.local.ChatsLocalDataSource
import com.zoho.cliq.chatclient.chats.service.ChatService
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.entities.ChatRestrictions
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.ScheduledMessageRepository
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ChatRepository private constructor(internal val cliqUser: CliqUser) {
    /**
     * Resolved through the Hilt entry point on first access, so CliqSdk must already hold an
     * application context by then. By default, lazy initialises once even if threads race on first
     * use.
     */
    private val calendarEventRemoteDataSource: CalendarEventRemoteDataSource by lazy {
        EntryPointAccessors.fromApplication<DataHelperEntryPoint>(CliqSdk.getAppContext())
            .getCalendarEventRemoteDataSource()
    }

    interface DataHelperEntryPoint {
        fun getChatService(): ChatService

        fun getCalendarEventRemoteDataSource(): CalendarEventRemoteDataSource
        fun getContactsRepository(): ContactsRepository
    }

    private val chatTasksRemoteDataSource by lazy {
        ChatTasksRemoteDataSource(
            EntryPointAccessors.fromApplication<DataHelperEntryPoint>(CliqSdk.getAppContext())
                .getChatService()
        )
    }

    private val contactsRepository: ContactsRepository by lazy {
        EntryPointAccessors.fromApplication<DataHelperEntryPoint>(CliqSdk.getAppContext())
            .getContactsRepository()
    }

    private val scheduledMessageRepository: ScheduledMessageRepository by lazy {
        ScheduledMessageRepository()
    }

    private val attachmentRepository: AttachmentRepository by lazy {
        // Bound to the constructor's user for this repository's whole lifetime.
        AttachmentRepoImpl(cliqUser)
    }

    internal val chatsLocalDataSource: ChatsLocalDataSource by lazy {
        ChatsLocalDataSource()
    }

    internal val autoResendManager: AutoResendManager by lazy {
        AutoResendManager(cliqUser)
    }
    companion object {
        private var instance: ChatRepository? = null
    }
    /**
     * The database is chosen from the passed cliqUser, not the one this repository was built with.
     * The returned LiveData keeps emitting as the restrictions row for chatId changes.
     */
    fun getRestrictionsForChat(cliqUser: CliqUser, chatId: String): LiveData<ChatRestrictions> {
        return CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser).chatRestrictionsDao()
            .observeChatRestrictionsData(chatId)
    }

    /**
     * Starts false and is publicly writable, so any holder can change it.
     */
    val inActiveUserStream: MutableStateFlow<Boolean> = MutableStateFlow(false)

    suspend fun getPresenceDetails(
        cliqUser: CliqUser,
        zuid: String
    ): Flow<TemporaryUserPresence> {
        return contactsRepository.getUserPresenceStream(cliqUser, zuid)
    }

    suspend fun sendChatInfoMessage(cliqUser: CliqUser, chatId: String, status: Int): Result<Boolean> {
        val responseResult = chatTasksRemoteDataSource.sendChatInfoMessage(cliqUser, chatId, status)
        // Any unsuccessful response becomes a failure with a bare Exception carrying no message or
        // response detail, so callers can only tell success from failure.
        if (responseResult.isSuccessFul()) return Result.success(true)
        else return Result.failure(Exception())
    }
}
