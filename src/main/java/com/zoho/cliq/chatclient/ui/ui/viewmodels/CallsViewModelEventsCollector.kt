/*
 * Takes each emitted list, stores it in eventsFromDB, then publishes that same list through
 * _eventsCallsFlow.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader

import kotlinx.coroutines.flow.FlowCollector

class CallsViewModelEventsCollector(private val viewModel: CallsViewModel) :
    FlowCollector<List<CallsDataWithHeader>> {
    override suspend fun emit(value: List<CallsDataWithHeader>) {
        viewModel.eventsFromDB = value
        // Reads back the field just set, so the cache and the flow's value stay the same list.
        viewModel._eventsCallsFlow.value = viewModel.eventsFromDB
    }
}
