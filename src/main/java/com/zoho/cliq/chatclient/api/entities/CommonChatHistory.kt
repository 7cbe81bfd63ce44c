/*
 * Bundles one chat-list row with the extra data a list item needs: channel, bot, thread, profile,
 * presence and typing details. The secondary constructor fills only the chat and profile basics
 * and leaves the display fields empty for later code to set. The `deepCopy` extension builds a new
 * `ChatHistoryEntity`, `TemporaryUserPresence` and `UserStatus`, then passes every other field
 * into a new instance. Those other fields are passed as the same references, so the original and
 * the copy share mutable objects such as `extraMap`.
 */
package com.zoho.cliq.chatclient.api.entities

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import java.util.Hashtable

/**
 * As a data class, `equals` and `hashCode` cover every primary-constructor property, including the
 * many `var`s. Changing one after the object is placed in a hashed set or map changes its hash.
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
     * Only `zuid`, `sCode`, `sType` and `userPresenceEntity` must be passed here, even though they
     * are nullable. Every later primary field is set to null, except `isThreadClosed` and
     * `isMutedChatsStart`, which are set to false. For example, `CommonChatHistory(entity, zuid =
     * z, sCode = null, sType = null, userPresenceEntity = null)` gives `failureCount` 0 and
     * `userPresence` null.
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

/**
 * Only the chat entity, user presence and user status become new objects. Any later change to a
 * `var` field of the copy leaves the original untouched, but mutating a shared map changes both.
 */
internal fun CommonChatHistory.deepCopy(): CommonChatHistory {

    // A non-null presence must carry a `modifiedTime`, otherwise the `!!` throws a
    // `NullPointerException` and no copy is made. The fallbacks `""` for `zuid` and `-1` for
    // `sType` apply only when the read yields null.
    val copyUserPresence: TemporaryUserPresence? =
        if (userPresence != null) TemporaryUserPresence(
            zuid = userPresence?.zuid ?: "",
            zoid = userPresence?.zoid,
            sCode = userPresence?.sCode,
            sType = userPresence?.sType ?: -1,
            sMsg = userPresence?.sMsg,
            lastSeenTime = userPresence?.lastSeenTime,
            modifiedTime = userPresence?.modifiedTime!!
        ) else null

    // Only `zuid`, `sCode` and `sType` are carried into the new status.
    val copyUserStatus: UserStatus? =
        if (userStatus != null) userStatus?.let {
            UserStatus(
                zuid = it.zuid,
                sCode = it.sCode,
                sType = it.sType
            )
        } else null

    // Each value is passed through, so strings and other objects inside the entity are the same
    // references as in the original. A `ChatHistoryEntity` field is carried into the copy only if
    // it is listed here.
    val mChatEntity = ChatHistoryEntity(
        pkId = chatHistoryEntity.pkId,
        chatId = chatHistoryEntity.chatId,
        title = chatHistoryEntity.title,
        type = chatHistoryEntity.type,
        lMsgInfo = chatHistoryEntity.lMsgInfo,
        cStatus = chatHistoryEntity.cStatus,
        lmTime = chatHistoryEntity.lmTime,
        unRead = chatHistoryEntity.unRead,
        activeParticipants = chatHistoryEntity.activeParticipants,
        actPartSenderId = chatHistoryEntity.actPartSenderId,
        participantsCount = chatHistoryEntity.participantsCount,
        sync = chatHistoryEntity.sync,
        isPrivate = chatHistoryEntity.isPrivate,
        isTyping = chatHistoryEntity.isTyping,
        draft = chatHistoryEntity.draft,
        draftTime = chatHistoryEntity.draftTime,
        muteInterval = chatHistoryEntity.muteInterval,
        cType = chatHistoryEntity.cType,
        lSender = chatHistoryEntity.lSender,
        typingSTime = chatHistoryEntity.typingSTime,
        deleted = chatHistoryEntity.deleted,
        cleared = chatHistoryEntity.cleared,
        uStatus = chatHistoryEntity.uStatus,
        pinned = chatHistoryEntity.pinned,
        unReadTime = chatHistoryEntity.unReadTime,
        addInfo = chatHistoryEntity.addInfo,
        isCustomGroup = chatHistoryEntity.isCustomGroup,
        lMsgMeta = chatHistoryEntity.lMsgMeta,
        msgModified = chatHistoryEntity.msgModified,
        scrollTime = chatHistoryEntity.scrollTime,
        isGuestChat = chatHistoryEntity.isGuestChat,
        lReadMsgUId = chatHistoryEntity.lReadMsgUId,
        offlineTime = chatHistoryEntity.offlineTime,
        creator = chatHistoryEntity.creator,
        unreadReactionMsgUids = chatHistoryEntity.unreadReactionMsgUids,
        unreadMsgUid = chatHistoryEntity.unreadMsgUid,
        sanitizedName = chatHistoryEntity.sanitizedName,
        transcriptSyncVersion = chatHistoryEntity.transcriptSyncVersion,
        chatScore = chatHistoryEntity.chatScore
    )

    // `userPresenceEntity`, `tempLastMsgInfoObj` and `extraMap` are handed over as the same
    // instances, so `Hashtable` or `HashMap` edits through either object are seen by both.
    return CommonChatHistory(
        chatHistoryEntity = mChatEntity,
        open = this.open,
        scIdCount = this.scIdCount,
        channelPhotoId = this.channelPhotoId,
        channelType = this.channelType,
        scIdList = this.scIdList,
        botPhotoId = this.botPhotoId,
        botstoreappid = this.botstoreappid,
        botType = this.botType,
        failureCount = this.failureCount,
        parentTitle = this.parentTitle,
        threadUnreadCount = this.threadUnreadCount,
        threadBasedLMTime = this.threadBasedLMTime,
        zuid = this.zuid,
        sCode = this.sCode,
        sType = this.sType,
        userPresenceEntity = this.userPresenceEntity,
        photoId = this.photoId,
        dNameForTitle = this.dNameForTitle,
        isThreadClosed = this.isThreadClosed,
        isTazLastSender = this.isTazLastSender,
        typingUserDName = this.typingUserDName,
        userPresence = copyUserPresence,
        userStatus = copyUserStatus,
        senderDName = this.senderDName,
        botUrl = this.botUrl,
        isMutedChatsStart = this.isMutedChatsStart,
        tempLastMsgInfoObj = this.tempLastMsgInfoObj,
        extraMap = this.extraMap
    )
}
