/*
 * Helpers for pinned chats: mapping thread chat IDs to their parent channel, copying channel types
 * from the local Room database onto pin lists, and starting pin, unpin, fetch and move requests.
 * Each request method builds a fresh IO-dispatcher coroutine scope, launches a single call on it
 * and returns at once. Pin, unpin and move report back only through the PinSuccessListener the
 * caller passes in, and the fetch result is only written to a debug log.
 */
package com.zoho.cliq.chatclient.utils.pin

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetPinnedChatsUseCase
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.database.entities.ChannelEntity
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.remote.pin.PinRepository
import com.zoho.cliq.chatclient.utils.PinSuccessListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PinRepoUtil {

    /**
     * Returns the parent channel's chat ID for a thread, otherwise the chat ID itself
     */
    fun getParentChatId(chatID: String, type: String?): String {
        return if (type == "thread") {
            // Keeps the text before the first "-T-"; e.g. "A1-T-B2" gives "A1", and an ID without
            // the separator comes back whole.
            chatID.split("-T-").first()
        } else {
            chatID
        }
    }

    /**
     * Sets channelType on the given PinChat objects in place and returns the same list. If the
     * database lookup throws, the list is returned with no types set. If the matching loop throws,
     * any types assigned before the failure remain.
     */
    suspend fun addChannelTypeToPinList(cliqUser: CliqUser, pinChatList: List<PinChat>): List<PinChat> {
        lateinit var channels: List<ChannelEntity>
        try {
            val channelIds = mutableListOf<String>()
            for (chat in pinChatList) {
                if (chat.type == "thread" || chat.type == "channel") {
                    // Threads are looked up under their parent channel's ID, so each thread takes
                    // its parent's channel type.
                    channelIds.add(getParentChatId(chat.chatID, chat.type))
                }
            }
            channels = SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).roomChannelDao().fetchChannelsByIdsInSus(channelIds)
        }catch (e:Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return pinChatList
        }
        try {
            for (chat in pinChatList) {
                if (chat.type == "thread" || chat.type == "channel") {
                    val chatId = getParentChatId(chat.chatID, chat.type)
                    // Pins whose channel has no row in the database keep their current
                    // channelType.
                    channels.firstOrNull { it.chatId == chatId }?.let { channel ->
                        chat.channelType = channel.type
                    }
                }
            }
        }catch (e:Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
        return pinChatList
    }

    fun pinChat(cliqUser: CliqUser, chatID: String,pinSuccessListener:PinSuccessListener,categoryID:String, isCustomCategory:Boolean) {
        // The launched job is not returned, so callers cannot wait on it or cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            PinRepository(cliqUser).addPin(chatID, pinSuccessListener,categoryID,isCustomCategory)
        }
    }

    fun unPinChat(cliqUser: CliqUser, chatID: String,pinSuccessListener: PinSuccessListener) {
        CoroutineScope(Dispatchers.IO).launch {
            PinRepository(cliqUser).removePin(chatID,pinSuccessListener)
        }
    }

    fun fetchPinnedChats(cliqUser: CliqUser){
        CoroutineScope(Dispatchers.IO).launch {
            // Runs the pinned-chats use case for this user's zuid, and its result is only logged.
            val result = GetPinnedChatsUseCase(ChatHistoryUtil.getChatClientMainRepo(CliqSdk.appContext))(cliqUser.zuid)
            Log.d("TestLog","fetchPinnedChats: $result")
        }
    }

    fun movePinToFolder(cliqUser: CliqUser,chatID: String,categoryID: String,pinSuccessListener: PinSuccessListener) {
        CoroutineScope(Dispatchers.IO).launch {
            PinRepository(cliqUser).movePinTOFolder(chatID,categoryID,pinSuccessListener)
        }
    }

}
