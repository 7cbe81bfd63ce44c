/*
 * Copies each emitted list of folders with unread counts into the view model's state, replacing
 * the previous list.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder

import kotlinx.coroutines.flow.FlowCollector

class FoldersWithUnreadCountCollector(private val viewModel: PinViewModel):FlowCollector<List<PinFolder>>{
    override suspend fun emit(value: List<PinFolder>) {
        viewModel._foldersWithUnreadCount.value = value
    }
}
