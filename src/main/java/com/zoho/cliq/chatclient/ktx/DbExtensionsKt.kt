/*
 * Converts local thread rows and chat search history rows into the shared CommonChatHistory shape.
 * Each builds a ChatHistoryEntity, wraps it and leaves zuid, sCode, sType and userPresenceEntity
 * null. Thread data is mapped onto the general chat fields, while search history copies fields of
 * the same name.
 */
package com.zoho.cliq.chatclient.ktx

import com.zoho.cliq.chatclient.api.entities.ChatHistoryEntity
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.ChatSearchHistoryEntity
import com.zoho.cliq.chatclient.local.entities.ThreadData

/**
 * pkId is fixed at 0, muteInterval at 0L and cType at 11 rather than read from the thread, and the
 * follower count fills participantsCount.
 */
fun ThreadData.toCommonChat(): CommonChatHistory {
    return CommonChatHistory(
        chatHistoryEntity = ChatHistoryEntity(
            pkId = 0,
            chatId = this.threadChatId,
            title = this.threadTitle,
            participantsCount = this.followersCount,
            lMsgInfo = this.threadLMInfo,
            lmTime = this.threadLMTime,
            unRead = this.threadUnreadMessageCount,
            actPartSenderId = this.threadParentMsgSenderId,
            draft = this.draft,
            draftTime = this.draftTime,
            muteInterval = 0L,
            cType = 11,
            lReadMsgUId = this.lastReadMsguid,
        ),
        zuid = null, sCode = null, sType = null, userPresenceEntity = null
    ).apply {
        // Inside apply, plain this is the new CommonChatHistory, so the labelled receiver is
        // needed to read from the ThreadData; isThreadClosed has the same name on both.
        this.threadBasedLMTime = this@toCommonChat.threadLMTime
        this.parentTitle = this@toCommonChat.threadParentTitle
        this.isThreadClosed = this@toCommonChat.isThreadClosed
    }
}

/**
 * Channel open state and channel type are passed in by the caller rather than read from the
 * entity, and either may be null.
 */
fun ChatSearchHistoryEntity.toCommonChatHistory(
    channelOpen: Int?, channelType: Int?
): CommonChatHistory {
    return CommonChatHistory(
        chatHistoryEntity = ChatHistoryEntity(
            chatId = this.chatId, title = this.title, cStatus = this.cStatus, participantsCount = this.participantsCount,
            lMsgInfo = this.lMsgInfo, lmTime = this.lmTime, cType = this.cType,
            unRead = this.unRead, isPrivate = this.isPrivate, muteInterval = this.muteInterval,
            draft = this.draft, draftTime = this.draftTime, deleted = this.deleted,
            activeParticipants = this.activeParticipants, actPartSenderId = this.actPartSenderId,
            type = this.type, sync = this.sync, isTyping = this.isTyping, isCustomGroup = this.isCustomGroup,
            uStatus = this.uStatus, pinned = this.pinned, lMsgMeta = this.lMsgMeta,
            addInfo = this.addInfo, scrollTime = this.scrollTime,
            msgModified = this.msgModified, pkId = this.pkId,
        ),
        open = channelOpen, channelType = channelType,
        zuid = null, sCode = null, sType = null, userPresenceEntity = null
    )
}
