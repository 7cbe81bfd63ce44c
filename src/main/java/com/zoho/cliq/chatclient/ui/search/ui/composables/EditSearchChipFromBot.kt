/*
 * Finishes editing an "in" chip with a picked bot. Invoking it gives the view model the old chip
 * and an edited copy that leaves edit mode, shows the bot's title, filters to the bot's chat and
 * carries the bot's image data.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.BotChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData.TagFilterData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

internal class EditSearchChipFromBot(private val searchViewModel: SearchViewModel, private val editingSearchChip: EditableChipData, private val chat: ChatSearch) : () -> Unit {
    override fun invoke() {
        // chat must be a BotChatSearch or the cast throws. The cast also smart-casts chat for the
        // botUrl reads that follow, and a null botUrl becomes an empty string.
        searchViewModel.onEditSearchChip(
            editingSearchChip,
            editingSearchChip.copy(
                isEditing = false,
                chipSearchString = chat.title,
                searchData = TagFilterData.In(
                    chatDetails = TagFilterData.In.ChatDetails.Bot(
                        chatId = (chat as BotChatSearch).chatId,
                        cType = chat.cType,
                        title = chat.title,
                        botPhotoUrl = chat.botUrl ?: ""
                    )
                ),
                chipImageData = EditableChipImageData(
                    cType = chat.cType,
                    title = chat.title,
                    botPhotoUrl = chat.botUrl ?: "",
                )
            )
        )

    }
}
