/*
 * Maps Room thread rows to search domain objects one at a time, keeping their order.
 */
package com.zoho.cliq.chatclient.chats.data.datasources.mappers

import com.zoho.cliq.chatclient.chats.data.datasources.local.entities.ThreadWithChannelDataEntity
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch

fun List<ThreadWithChannelDataEntity>.toSearchDomainEntity():List<ThreadChatSearch>{
    val chats = mutableListOf<ThreadChatSearch>()

    forEach {
        chats.add(it.toSearchDomainEntity())
    }
    return chats
}

/**
 * isFollower is set to true without reading the row, matching the API mapper, which keeps only
 * followed threads; actPartSenderId, chatType and threadScore are not carried over.
 */
fun ThreadWithChannelDataEntity.toSearchDomainEntity() : ThreadChatSearch{
    return ThreadChatSearch(
        chatId = this.chatId,
        parentTitle = this.parentTitle,
        title = this.title,
        lmInfo = this.lMsgInfo,
        followersCount = this.followersCount,
        isClosed = this.isClosed,
        lmTime = this.lmTime,
        parentChannelType = this.parentChannelType,
        isFollower = true
    )
}
