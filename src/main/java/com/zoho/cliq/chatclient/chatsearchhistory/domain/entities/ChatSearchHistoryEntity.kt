/*
 * Holds one chat's record for chat search history as a value type, so instances compare by field
 * content and can be copied with changes.
 */
package com.zoho.cliq.chatclient.chatsearchhistory.domain.entities

/**
 * Only pkId and chatId must be supplied; draftTime and isCustomGroup default to 0 and every other
 * field defaults to null. unRead is the only var, so it can change in place without copy.
 */
data class ChatSearchHistoryEntity(
    val pkId: Int,
    val chatId: String,
    val title: String? = null,
    val type: Int? = null,
    val lMsgInfo: String? = null,
    val lmTime: Long? = null,
    val cStatus: Int? = null,
    val syncTime: Long? = null,
    var unRead: Int? = null,
    val chatGroupId: Int? = null,
    val activeParticipants: String? = null,
    val actPartSenderId: String? = null,
    val participantsCount: Int? = null,
    val sync: Int? = null,
    val isPrivate: Int? = null,
    val isTyping: String? = null,
    val draft: String? = null,
    val draftTime: Long? = 0,
    val muteInterval: Long? = null,
    val cType: Int? = null,
    val deleted: Int? = null,
    val uStatus: String? = null,
    val pinned: String? = null,
    val isCustomGroup: Int? = 0,
    val lMsgMeta: String? = null,
    val addInfo: String? = null,
    val msgModified: String? = null,
    val scrollTime:String?=null,
)
