/*
 * Takes each list the flow emits, stores it in allCallsFromDB, then publishes that same list
 * through _allCallsFlow.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader

import kotlinx.coroutines.flow.FlowCollector

class CallsViewModelAllCallsCollector(private val viewModel: CallsViewModel) :
    FlowCollector<List<CallsDataWithHeader>> {
    override suspend fun emit(value: List<CallsDataWithHeader>) {
        viewModel.allCallsFromDB = value
        // Reads back the field just set, so the cache and the flow's value stay the same list.
        viewModel._allCallsFlow.value = viewModel.allCallsFromDB
    }
}
