/*
 * Describes a thread chat found by search. It hands the shared fields to ChatSearch with the
 * thread chat's numeric handler type and a fixed true flag, and keeps the follower and
 * parent-channel details here.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import com.zoho.messenger.api.BaseChatAPI

data class ThreadChatSearch(
    override val title: String,
    override val chatId: String,
    override val lmTime: Long,
    val followersCount: Int,
    override val lmInfo: String?,
    val parentTitle: String,
    val isFollower: Boolean,
    val parentChannelType: Int,
    val isClosed: Boolean
) : ChatSearch(
    title, chatId, BaseChatAPI.handlerType.THREADCHAT.getNumericType(), lmTime, followersCount, true, lmInfo
)
