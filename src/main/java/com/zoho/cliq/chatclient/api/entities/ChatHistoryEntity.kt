/*
 * Holds one chat-related record as a plain data holder with no logic of its own. Callers construct
 * it, then read fields directly or update the few mutable ones.
 */
package com.zoho.cliq.chatclient.api.entities

/**
 * Only pkId and chatId must be passed; every other field is nullable and defaults to null, except
 * draftTime, muteInterval, isCustomGroup, isGuestChat and offlineTime, which default to 0.
 * Generated equals, hashCode and copy cover every constructor property, so changing a var field
 * such as unRead or lmTime also changes equality and the hash of an instance already stored in a
 * hash-based set or map key.
 */
data class ChatHistoryEntity (
        val pkId: Int,
        val chatId: String,
        val title: String? = null,
        val type: Int? = null,
        var lMsgInfo:String? = null,
        val cStatus: Int? = null,
        var lmTime: Long? = null,
        var unRead: Int? = null,
        val activeParticipants: String? = null,
        val actPartSenderId: String? = null,
        val participantsCount: Int? = null,
        val sync: Int? = null,
        val isPrivate: Int? = null,
        val isTyping: String? = null,
        val draft: String? = null,
        val draftTime: Long? = 0,
        val muteInterval: Long? = 0,
        val cType: Int? = null,
        val lSender: String? = null,
        val typingSTime: Int? = null,
        val deleted: Int? = null,
        val cleared: Int? = null,
        val uStatus: String? = null,
        val pinned: String? = null,
        val unReadTime: String? = null,
        val addInfo: String? = null,
        val isCustomGroup: Int? = 0,
        var lMsgMeta: String? = null,
        val msgModified: String? = null,
        val scrollTime: String? = null,
        val isGuestChat: Int? = 0,
        var lReadMsgUId: String? = null,
        val offlineTime: Int? = 0,
        val creator: String? = null,
        val unreadReactionMsgUids: String? = null,
        val unreadMsgUid: String? = null,
        val sanitizedName: String? = null,
        val transcriptSyncVersion: String? = null,
        val chatScore: String? = null
)
