/*
 * Copies each emitted pin's chats into the view model, using an empty list when the pin is null.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.pin.domain.Pin

import kotlinx.coroutines.flow.FlowCollector

class PinFolderChatsCollector(private val viewModel: PinViewModel):FlowCollector<Pin?>{
    override suspend fun emit(value: Pin?) {
        viewModel._mutablePinChatList.value = value?.pinChatList?: emptyList()
        viewModel._pinFolderFlow.value = value?.run {
            // The folder's count is the size of the chat list, and a null pin sets the folder to
            // null.
            PinFolder(pinID,pinTitle,pinChatList.size, symbol = value.emoji)
        }
    }
}
