/*
 * Starts a participant fetch after a 50 ms pause. A non-empty search key runs a server search that
 * reports to SearchParticipantsCallback; otherwise a paged fetch reports to
 * ChannelMemberSyncCollector, and both share the given scope.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import com.zoho.cliq.chatclient.chats.domain.ChannelChat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FetchChannelParticipantsAction(private val  searchKey: String?, private val viewModel: ChannelChatSuggestionViewModel, private val nextSetToken: String?) {
   suspend operator fun invoke(scope: CoroutineScope) {
        // delay is cancellable, so a cancelled coroutine never starts the request.
        delay(50)
        when {
            !searchKey.isNullOrEmpty() -> {
                // A chat that is not a ChannelChat ends the search here.
                val channelId = (viewModel.chatData as? ChannelChat)?.channelid ?: return
                viewModel.channelsRepository.searchChannelParticipants(
                    viewModel.chatData!!.chid, channelId, searchKey, nextSetToken,
                    SearchParticipantsCallback(scope, viewModel)::invoke
                )
            }
            else -> {
                viewModel.channelsRepository.fetchChannelParticipants(
                    viewModel.chatData!!.chid, nextSetToken, ChannelMemberSyncCollector(
                        scope, viewModel
                    )::invoke
                )
            }
        }
    }
}
