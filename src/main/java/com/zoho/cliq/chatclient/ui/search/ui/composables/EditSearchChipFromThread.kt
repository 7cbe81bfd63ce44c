/*
 * Finishes editing an "in" chip with a picked thread. The view model gets the old chip and an
 * edited copy that leaves edit mode, shows the thread title and filters to the thread's chat,
 * described as channel details.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData.TagFilterData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

internal class EditSearchChipFromThread (private val searchViewModel: SearchViewModel, private val editingSearchChip: EditableChipData, private val chat: ChatSearch) : () -> Unit  {
    override fun invoke() {
        // chat must be a ThreadChatSearch or the cast in chipSearchString throws. channelType
        // comes from the parent channel, and photoId in both the filter and the image data is set
        // to the thread's own chatId.
        searchViewModel.onEditSearchChip(
            editingSearchChip,
            editingSearchChip.copy(
                isEditing = false,
                chipSearchString = (chat as ThreadChatSearch).title,
                searchData = TagFilterData.In(
                    chatDetails = TagFilterData.In.ChatDetails.Channel(
                        chatId = chat.chatId,
                        cType = chat.cType,
                        title = chat.title,
                        channelType = chat.parentChannelType,
                        photoId = chat.chatId
                    )
                ),
                chipImageData = EditableChipImageData(
                    cType = chat.cType,
                    channelType = chat.parentChannelType,
                    title = chat.title,
                    photoId = chat.chatId,
                )
            )
        )
    }

}
