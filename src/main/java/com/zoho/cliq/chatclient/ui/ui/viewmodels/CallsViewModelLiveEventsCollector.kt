/*
 * Takes each emitted list, stores it in liveEventsFromDB, then publishes that same list through
 * _liveEventsCallsFlow.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader

import kotlinx.coroutines.flow.FlowCollector

class CallsViewModelLiveEventsCollector(private val viewModel: CallsViewModel) :
    FlowCollector<List<CallsDataWithHeader>> {
    override suspend fun emit(value: List<CallsDataWithHeader>) {
        viewModel.liveEventsFromDB = value
        // Reads back the field just set, so the cache and the flow's value stay the same list.
        viewModel._liveEventsCallsFlow.value = viewModel.liveEventsFromDB
    }

}
