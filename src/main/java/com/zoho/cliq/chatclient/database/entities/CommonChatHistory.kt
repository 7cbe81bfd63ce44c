/*
 * Holds one chat-list entry: a stored ChatHistoryEntity together with channel, bot and presence
 * columns, plus mutable display fields that are filled in after loading. The secondary constructor
 * takes only the stored columns and leaves every display field null or false. deepCopy rebuilds
 * the entry so that the copy gets its own ChatHistoryEntity, TemporaryUserPresence and UserStatus
 * objects, while every other reference is passed through unchanged.
 */
package com.zoho.cliq.chatclient.database.entities

import com.zoho.cliq.chatclient.api.entities.ChatHistoryEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import java.util.HashMap
import java.util.Hashtable

/**
 * As a data class, equals, hashCode, copy and toString cover every primary-constructor parameter,
 * including the var display fields and both maps. Reassigning any of them after the object is used
 * as a hash key changes its hash, and two entries with the same stored row but different display
 * state are not equal. Only the default parameters (zuid, sCode, sType, isMutedChatsStart,
 * tempLastMsgInfoObj) may be left out when calling this constructor.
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

/**
 * Returns a copy with fresh ChatHistoryEntity, TemporaryUserPresence and UserStatus instances.
 */
fun CommonChatHistory.deepCopy(): CommonChatHistory {
    // Builds a fresh presence object field by field, and fills in values that are missing. For
    // example, a presence with a null zuid and a null sType is copied with zuid "" and sType -1.
    // The other fields keep their nullability. The null check above is what guards the !! on
    // modifiedTime.
    val temporaryUserPresencePojo = if(this.userPresence!=null){
        // modifiedTime is read with !! rather than ?. because the constructor is given it as it
        // stands. If userPresence were set to null between the check and this read, the call would
        // throw NullPointerException.
        TemporaryUserPresence(
            zuid = this.userPresence?.zuid?:"",
            zoid = this.userPresence?.zoid,
            sCode = this.userPresence?.sCode,
            sType = this.userPresence?.sType?:-1,
            sMsg = this.userPresence?.sMsg,
            lastSeenTime = this.userPresence?.lastSeenTime,
            modifiedTime = this.userPresence!!.modifiedTime
        )
    } else null
    // The outer null check and the inner let both yield null when userStatus is null, so either
    // one alone gives the same result.
    val userStatusPojo = if (this.userStatus!=null){
        this.userStatus?.let {
            // Only zuid, sCode and sType are passed, so the new UserStatus holds just these three
            // values from the original.
            UserStatus(
                zuid = it.zuid,
                sCode = it.sCode,
                sType = it.sType
            )
        }
    } else null

    // This call names primary-only parameters such as threadBasedLMTime, so it resolves to the
    // primary constructor and all display state is carried over. Every ChatHistoryEntity field is
    // read from the original and given to a new instance. As a result, reassigning a field on the
    // copy's entity does not change the original's entity. The objects those fields point to are
    // passed as they are. extraMap, tempLastMsgInfoObj and userPresenceEntity are the same
    // instances in both entries, so putting into the shared HashMap or Hashtable through either
    // entry is seen by both. When a field is added to ChatHistoryEntity or to this class, it must
    // also be added here. Otherwise the copy silently takes that constructor's default value.
    return CommonChatHistory(
        chatHistoryEntity = ChatHistoryEntity(
            pkId                   = this.chatHistoryEntity.pkId,
            chatId                 = this.chatHistoryEntity.chatId,
            title                  = this.chatHistoryEntity.title,
            type                   = this.chatHistoryEntity.type,
            lMsgInfo               = this.chatHistoryEntity.lMsgInfo,
            cStatus                = this.chatHistoryEntity.cStatus,
            lmTime                 = this.chatHistoryEntity.lmTime,
            unRead                 = this.chatHistoryEntity.unRead,
            activeParticipants     = this.chatHistoryEntity.activeParticipants,
            actPartSenderId        = this.chatHistoryEntity.actPartSenderId,
            participantsCount      = this.chatHistoryEntity.participantsCount,
            sync                   = this.chatHistoryEntity.sync,
            isPrivate              = this.chatHistoryEntity.isPrivate,
            isTyping               = this.chatHistoryEntity.isTyping,
            draft                  = this.chatHistoryEntity.draft,
            draftTime              = this.chatHistoryEntity.draftTime,
            muteInterval           = this.chatHistoryEntity.muteInterval,
            cType                  = this.chatHistoryEntity.cType,
            lSender                = this.chatHistoryEntity.lSender,
            typingSTime            = this.chatHistoryEntity.typingSTime,
            deleted                = this.chatHistoryEntity.deleted,
            cleared                = this.chatHistoryEntity.cleared,
            uStatus                = this.chatHistoryEntity.uStatus,
            pinned                 = this.chatHistoryEntity.pinned,
            unReadTime             = this.chatHistoryEntity.unReadTime,
            addInfo                = this.chatHistoryEntity.addInfo,
            isCustomGroup          = this.chatHistoryEntity.isCustomGroup,
            lMsgMeta               = this.chatHistoryEntity.lMsgMeta,
            msgModified            = this.chatHistoryEntity.msgModified,
            scrollTime             = this.chatHistoryEntity.scrollTime,
            isGuestChat            = this.chatHistoryEntity.isGuestChat,
            lReadMsgUId            = this.chatHistoryEntity.lReadMsgUId,
            offlineTime            = this.chatHistoryEntity.offlineTime,
            creator                = this.chatHistoryEntity.creator,
            unreadReactionMsgUids  = this.chatHistoryEntity.unreadReactionMsgUids,
            unreadMsgUid           = this.chatHistoryEntity.unreadMsgUid,
            sanitizedName          = this.chatHistoryEntity.sanitizedName,
            transcriptSyncVersion  = this.chatHistoryEntity.transcriptSyncVersion,
            chatScore              = this.chatHistoryEntity.chatScore
        ),
        open                  = this.open,
        scIdCount             = this.scIdCount,
        channelPhotoId        = this.channelPhotoId,
        channelType           = this.channelType,
        scIdList              = this.scIdList,
        botPhotoId            = this.botPhotoId,
        botType               = this.botType,
        failureCount          = this.failureCount,
        zuid                  = this.zuid,
        sCode                 = this.sCode,
        sType                 = this.sType,
        userPresenceEntity    = this.userPresenceEntity,
        threadBasedLMTime     = this.threadBasedLMTime,
        photoId               = this.photoId,
        parentTitle           = this.parentTitle,
        dNameForTitle         = this.dNameForTitle,
        isThreadClosed        = this.isThreadClosed,
        isTazLastSender       = this.isTazLastSender,
        typingUserDName       = this.typingUserDName,
        senderDName           = this.senderDName,
        botUrl                = this.botUrl,
        extraMap              = this.extraMap,
        isMutedChatsStart     = this.isMutedChatsStart,
        tempLastMsgInfoObj    = this.tempLastMsgInfoObj,
        userPresence         = temporaryUserPresencePojo,
        userStatus           = userStatusPojo
    )
}
