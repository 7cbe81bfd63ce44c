/*
 * Posts each emitted list of pins to the view model's pins live data, replacing the value
 * observers last saw.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.pin.domain.Pin

import kotlinx.coroutines.flow.FlowCollector

class PinsCollector(private val viewModel: PinViewModel):FlowCollector<List<Pin>>{
    override suspend fun emit(value: List<Pin>) {
        viewModel.pinsMutableLiveData.postValue(value)
    }
}
