package com.zoho.cliq.chatclient.api.entities

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus

/**
 * Rebuilds the chat entity, user presence and user status as new objects. Every other field is
 * passed through as it is, not rebuilt.
 */
internal fun CommonChatHistory.deepCopy(): CommonChatHistory {

    // A null zuid becomes "" and a null sType becomes -1. modifiedTime must be non-null whenever a
    // presence exists, or the !! throws.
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

    // Only zuid, sCode and sType are carried into the new status.
    val copyUserStatus: UserStatus? =
        if (userStatus != null) userStatus?.let {
            UserStatus(
                zuid = it.zuid,
                sCode = it.sCode,
                sType = it.sType
            )
        } else null

    // Values are copied field by field. Nested values such as lMsgInfo and unreadReactionMsgUids
    // are passed as they are.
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
        unreadMsgUid = chatHistoryEntity.unreadMsgUid
    )

    // Only chatHistoryEntity, userPresence and userStatus differ from the source. Lists and maps
    // such as scIdList and extraMap are passed through unchanged.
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
        extraMap = this.extraMap
    )
}
