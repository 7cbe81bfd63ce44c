package com.zoho.cliq.chatclient.ui.viewmodel

import com.zoho.cliq.chatclient.channel.domain.entities.ChannelMemberSyncData
import com.zoho.cliq.chatclient.chats.domain.ChannelChat

import kotlinx.coroutines.flow.FlowCollector

internal class ChannelMemberSyncCollector(
    private val model: ChannelChatSuggestionViewModel,
) : FlowCollector<ChannelMemberSyncData?> {
    override suspend fun emit(value: ChannelMemberSyncData?) {
        // Every emission is stored, including null.
        model.channelMemberSyncData = value
        // For channel type 2 only, an unsynced emission clears the cached team members.
        if (model.chatData is ChannelChat && (model.chatData as ChannelChat).channeltype == 2 && value?.sync == false) {
            model.channelMemberSuggestionCacheImpl.invalidateTeamMembersCache()
        }
    }
}
