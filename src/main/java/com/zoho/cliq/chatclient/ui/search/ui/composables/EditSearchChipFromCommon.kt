/*
 * Finishes editing an "in" chip with a chat that needs no specific subtype. The edited copy sent
 * to the view model leaves edit mode, shows the chat title and filters by chat id, cType and
 * title.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData.TagFilterData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

internal class EditSearchChipFromCommon (private val searchViewModel: SearchViewModel, private val editingSearchChip: EditableChipData, private val chat: ChatSearch) : () -> Unit {
    override fun invoke() {
        // No chipImageData is passed to copy, so the edited chip keeps the old chip's image data,
        // and no cast is needed.
        searchViewModel.onEditSearchChip(
            editingSearchChip,
            editingSearchChip.copy(
                isEditing = false,
                chipSearchString = chat.title,
                searchData = TagFilterData.In(
                    chatDetails = TagFilterData.In.ChatDetails.Common(
                        chatId = chat.chatId,
                        cType = chat.cType,
                        title = chat.title,
                    )
                )
            )
        )
    }

}
