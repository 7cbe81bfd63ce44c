/*
 * Posts each emitted list of pin categories to the view model's live data; postValue lets emission
 * run off the main thread.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinCategory

import kotlinx.coroutines.flow.FlowCollector

class PinFoldersListCollector(private val viewModel: PinViewModel):FlowCollector<List<PinCategory>>{
    override suspend fun emit(value: List<PinCategory>) {
        viewModel.mutableLiveData.postValue(value)
    }
}
