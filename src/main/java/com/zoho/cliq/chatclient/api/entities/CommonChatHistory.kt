package com.zoho.cliq.chatclient.api.entities

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import java.util.Hashtable

/**
 * Being a data class, equals, hashCode and copy use every primary-constructor property, including
 * the var fields, so changing one after the object is stored in a hashed collection changes its
 * hash.
 */
data class CommonChatHistory(
//Chat History Data
    var chatHistoryEntity: ChatHistoryEntity,
    val open: Int?,
    val scIdCount: String?,
    var channelPhotoId: String?,
    var channelType: Int?,
    val scIdList: String?,
    var botPhotoId: String?,
    var botstoreappid: String? = null,
    var botType: Int?,
    var failureCount: Int,
    var parentTitle: String? = null,
    var threadUnreadCount: String? = null,
    var threadBasedLMTime: Long? = null,
    //Profile Data
    val zuid: String? = null,
    val sCode: Int? = null,
    val sType: Int? = null,
    val userPresenceEntity: UserPresenceEntity?,
    var photoId: String?,
    var dNameForTitle: String?,
    var isThreadClosed: Boolean,
    var isTazLastSender: Boolean?,
    var typingUserDName: String?,
    var userPresence: TemporaryUserPresence?,
    var userStatus: UserStatus?,
    var senderDName: String?,
    var botUrl: String?,
    var isMutedChatsStart: Boolean = false,
    var tempLastMsgInfoObj : Hashtable<*, *>? = null,
    var extraMap : HashMap<String, String>?


){
    /**
     * Passes arguments to the primary constructor by position: thread, title, presence and display
     * fields become null, isThreadClosed and isMutedChatsStart false. Adding or reordering a
     * primary parameter shifts this list.
     */
    constructor(chatHistoryEntity: ChatHistoryEntity,
                open: Int? = null,
                scIdCount: String? = null,
                channelPhotoId: String? = null,
                channelType: Int? = null,
                scIdList: String? = null,
                botPhotoId: String? = null,
                botstoreappid: String? = null,
                botType: Int? = null,
                failureCount: Int = 0,
        zuid: String?,
        sCode: Int?,
        sType: Int?,
        userPresenceEntity: UserPresenceEntity?
        ):this(chatHistoryEntity, open, scIdCount, channelPhotoId, channelType, scIdList, botPhotoId, botstoreappid, botType, failureCount, null, null, null, zuid, sCode, sType, userPresenceEntity, null, null, false, null, null, null, null, null, null, false, null, null)
}
