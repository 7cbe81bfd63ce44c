/*
 * Finishes editing an "in" chip with a picked entity chat. The view model gets the old chip and an
 * edited copy that leaves edit mode, shows the entity chat's title, and filters by chat id, title
 * and entityId.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.EntityChatSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData.TagFilterData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

internal class EditSearchChipFromEntity (private val searchViewModel: SearchViewModel, private val editingSearchChip: EditableChipData, private val chat: ChatSearch) : () -> Unit  {
    override fun invoke() {
        // The cast on chipSearchString is the first use of chat, so it throws unless chat is an
        // EntityChatSearch. The filter details carry no cType, while the image data does.
        searchViewModel.onEditSearchChip(
            editingSearchChip,
            editingSearchChip.copy(
                isEditing = false,
                chipSearchString = (chat as EntityChatSearch).title,
                searchData = TagFilterData.In(
                    chatDetails = TagFilterData.In.ChatDetails.Entity(
                        chatId = chat.chatId,
                        title = chat.title,
                        entityId = chat.entityId,
                    )
                ),
                chipImageData = EditableChipImageData(
                    cType = chat.cType,
                    title = chat.title,
                    entityId = chat.entityId,
                )
            )
        )
    }

}
