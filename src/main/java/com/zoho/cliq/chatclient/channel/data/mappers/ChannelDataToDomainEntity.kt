/*
 * Maps a stored member sync record to ChannelMemberSyncData, copying chat id, next token, sync and
 * completeness flags; a null record gives null.
 */
package com.zoho.cliq.chatclient.channel.data.mappers

import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.MemberSyncEntity
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelMemberSyncData

fun MemberSyncEntity?.toDomainEntity() : ChannelMemberSyncData? {
    if(this == null){
        return null
    }

    return ChannelMemberSyncData(
        chatId = chatId,
        nextToken = nextToken,
        sync = sync,
        hasCompleteData = hasCompleteData
    )
}
