/*
 * Finishes editing an "in" chip with a picked channel. Invoking it hands the view model the old
 * chip and an edited copy that leaves edit mode, uses the channel title as its text, filters to
 * the channel's chat, and carries the channel's type, id and photo for its image.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.ChannelChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData.TagFilterData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

internal class EditSearchChipFromChannel(private val searchViewModel: SearchViewModel, private val editingSearchChip: EditableChipData, private val chat: ChatSearch) : () -> Unit  {
    override fun invoke() {
        // chat must be a ChannelChatSearch, or the cast throws. The cast also smart-casts chat for
        // the channelType and photoId reads that follow.
        searchViewModel.onEditSearchChip(
            editingSearchChip,
            editingSearchChip.copy(
                isEditing = false,
                chipSearchString = chat.title,
                searchData = TagFilterData.In(
                    chatDetails = TagFilterData.In.ChatDetails.Channel(
                        chatId = (chat as ChannelChatSearch).chatId,
                        cType = chat.cType,
                        title = chat.title,
                        channelType = chat.channelType,
                        photoId = chat.photoId
                    )
                ),
                chipImageData = EditableChipImageData(
                    cType = chat.cType,
                    chatId = chat.chatId,
                    channelType = chat.channelType,
                    title = chat.title,
                    photoId = chat.photoId,
                )
            )
        )
    }

}
