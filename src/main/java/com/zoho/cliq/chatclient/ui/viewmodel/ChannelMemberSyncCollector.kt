/*
 * Keeps the suggestion view model's channel member sync record current and drives its follow-up
 * work when a participant page finishes loading. emit stores each emitted record and, for channel
 * type 2 chats whose record has sync equal to false, clears the cached team members. invoke runs
 * as the completion callback of a participant fetch: it clears a matching pending token, reloads
 * the record from the repository, may log, then calls the view model's participant handling.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import com.zoho.cliq.chatclient.channel.domain.entities.ChannelMemberSyncData
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ChannelMemberSyncCollector(private val scope: CoroutineScope?, private val viewModel: ChannelChatSuggestionViewModel) :
    FlowCollector<ChannelMemberSyncData?> {
    /**
     * With no scope, invoke skips the active check and always proceeds.
     */
    internal constructor(model: ChannelChatSuggestionViewModel) : this(null, model)

    suspend operator fun invoke(nextSetToken: String?) {
        if (scope != null && !scope.isActive) return
        // Only the token of the page that just finished is cleared, so a newer pending token is
        // kept.
        if (viewModel.currentNextToken == nextSetToken) {
            viewModel.currentNextToken = null
        }

        viewModel.channelMemberSyncData = viewModel.channelsRepository.getChannelMemberSyncData(viewModel.chatData!!.chid)
        if (ClientSyncManager.getInstance(viewModel.cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
            PNSEvent.log(
                viewModel.cliqUser, LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.CHANNEL_PARTICIPANTS,
                    LogPurposes.CHANNEL_CHAT_SUGGESTION_VIEW_MODEL,
                    LogPurposes.FETCH_CHANNEL_PARTICIPANTS,
                    LogPurposes.HANDLE_CHANNEL_PARTICIPANTS
                )
            )
        }
        viewModel.handleChannelParticipantData()
    }

    override suspend fun emit(value: ChannelMemberSyncData?) {
        viewModel.channelMemberSyncData = value
        // A null value makes value?.sync == false false, so the cache is kept.
        if (viewModel.chatData is ChannelChat && (viewModel.chatData as ChannelChat).channeltype == 2 && value?.sync == false) {
            viewModel.channelMemberSuggestionCacheImpl.invalidateTeamMembersCache()
        }
    }
}
