package com.zoho.cliq.chatclient.database.entities

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import java.util.HashMap
import java.util.Hashtable

/**
 * Equality, hashCode and copy cover every primary-constructor field, including mutable display
 * fields such as typingUserDName, so changing one after using an entry as a hash set element or
 * map key loses it there. The secondary constructor fills stored columns only, leaving display
 * fields null, isThreadClosed and isMutedChatsStart false, and failureCount 0 unless given.
 */
data class CommonChatHistory(
    var chatHistoryEntity: ChatHistoryEntity,

    val open: Int?,
    val scIdCount: String?,
    var channelPhotoId: String?,
    var channelType: Int?,
    val scIdList: String?,
    var botPhotoId: String?,
    var botType: Int?,
    var failureCount: Int,
    val zuid: String? = null,
    val sCode: Int? = null,
    val sType: Int? = null,
    val userPresenceEntity: UserPresenceEntity?,


    var threadBasedLMTime:Long?,
    var photoId:String?,
    var parentTitle:String?,
    var dNameForTitle:String?,

    var isThreadClosed:Boolean,
    var isTazLastSender:Boolean?,
    var typingUserDName:String?,

    var userPresence:TemporaryUserPresence?,
    var userStatus:UserStatus?,
    var senderDName:String?,
    var botUrl:String?,
    var isMutedChatsStart:Boolean =false,

    var tempLastMsgInfoObj: Hashtable<*, *>? =null,
    var extraMap:HashMap<String,String>?,
) {
    // Builds a history entry from the stored columns only; all transient display fields start empty.
    constructor(
        chatHistoryEntity: ChatHistoryEntity,
        open: Int? = null,
        scIdCount: String? = null,
        channelPhotoId: String? = null,
        channelType: Int? = null,
        scIdList: String? = null,
        botPhotoId: String? = null,
        botType: Int? = null,
        failureCount: Int = 0,
        zuid: String?,
        sCode: Int?,
        sType: Int?,
        userPresenceEntity: UserPresenceEntity?,
    ) : this(
        chatHistoryEntity, open, scIdCount, channelPhotoId, channelType, scIdList, botPhotoId, botType,
        failureCount, zuid, sCode, sType, userPresenceEntity, null, null, null, null, false, null, null, null,
        null, null, null, false, null, null
    )
}
