/*
 * Finishes editing an "in" chip with a picked Dm chat. The view model receives the old chip and an
 * edited copy that leaves edit mode, shows the chat title, filters to that chat and its user, and
 * builds the chip's image from the user.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData.TagFilterData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

internal class EditSearchChipFromDm (private val searchViewModel: SearchViewModel, private val editingSearchChip: EditableChipData, private val chat: ChatSearch) : () -> Unit {
    override fun invoke() {
        // The cast requires a DmChatSearch. The user's zuid goes both into the filter and, as
        // photoId, into the image data, which is given no cType.
        searchViewModel.onEditSearchChip(
            editingSearchChip,
            editingSearchChip.copy(
                isEditing = false,
                chipSearchString = chat.title,
                searchData = TagFilterData.In(
                    chatDetails = TagFilterData.In.ChatDetails.Dm(
                        chatId = (chat as DmChatSearch).chatId,
                        cType = chat.cType,
                        title = chat.title,
                        zuid = chat.zuid
                    )
                ),
                chipImageData = EditableChipImageData(
                    title = chat.title,
                    photoId = chat.zuid,
                )
            )
        )

    }
}
