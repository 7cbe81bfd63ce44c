/*
 * Takes each emitted list, stores it in missedCallsFromDB, then publishes that same list through
 * _missedCallsFlow.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader

import kotlinx.coroutines.flow.FlowCollector

class CallsViewModelMissedCallsCollector(private val viewModel: CallsViewModel) :
    FlowCollector<List<CallsDataWithHeader>> {
    override suspend fun emit(value: List<CallsDataWithHeader>) {
        viewModel.missedCallsFromDB = value
        // Reads back the field just set, so the cache and the flow's value stay the same list.
        viewModel._missedCallsFlow.value = viewModel.missedCallsFromDB
    }
}
