/*
 * Publishes each emitted folder list to the view model, first dropping the folder whose ID is
 * "default" when ignoreMyPinsFolder is set.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder

import kotlinx.coroutines.flow.FlowCollector

class PinTitlesCollector(private val viewModel: PinViewModel, private val ignoreMyPinsFolder:Boolean):FlowCollector<List<PinFolder>>{
    override suspend fun emit(value: List<PinFolder>) {
        viewModel._mutablePinsList.value= if(ignoreMyPinsFolder) {
            // Drop the default folder
            value.filterNot { it.folderID == "default" }
        } else {
            value
        }
    }
}
