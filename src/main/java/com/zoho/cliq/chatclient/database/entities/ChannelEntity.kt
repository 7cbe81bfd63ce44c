/*
 * Holds one channel record as an immutable Kotlin data class, with most fields nullable and
 * optional so that an instance can be built from partial data.
 */
package com.zoho.cliq.chatclient.database.entities

/**
 * Every property is a val, so changes go through the generated copy(), and equals and hashCode
 * compare all of the properties. Only pkId, ocId, sanitizedName and config have no default.
 * Because the last two come after defaulted parameters, a call that skips those defaulted
 * parameters must pass them by name. Fields that are left unset are null, except st, which is 1,
 * and replyMode, matchScore, defaultForMe and isAutoFollowThread, which are 0.
 */
data class ChannelEntity(
    val pkId: Int,
    val ocId: String,
    val name: String? = null,
    val uniqueName: String? = null,
    val desc: String? = null,
    val create: String? = null,
    val type: Int? = null,
    val status: Int? = null,
    val chatId: String? = null,
    val photoUrl: String? = null,
    val createdTime: Int? = null,
    val lastMsgTime: Int? = null,
    val participantCount: Int? = null,
    val adminCount: Int? = null,
    val lastMshInfo: String? = null,
    val activeUsers: String? = null,
    val scIdCount: String? = null,
    val scName: String? = null,
    val scIdList: String? = null,
    val sync: Int? = null,
    val photoId: String? = null,
    val scopeId: String? = null,
    val channelUniqueId: String? = null,
    val toTimeMsg: Int? = null,
    val unReadMsgs: Int? = null,
    val permissions: String? = null,
    val channelOrgId: String? = null,
    val currentPermission: Int? = null,
    val currentRole: Int? = null,
    val read: Int? = null,
    val unReadTime: Int? = null,
    val addInfo: String? = null,
    val flag: Int? = null,
    val open: Int? = null,
    val roleVsRules: String? = null,
    val st: Int? = 1,
    val threadSyncToken: String? = null,
    val threadNextToken: String? = null,
    val replyMode: Int? = 0,
    val matchScore: Int? = 0,
    val defaultForMe: Int? = 0,

    val sanitizedName: String?,
    val config: String?,
    val isAutoFollowThread:Int? = 0
)
