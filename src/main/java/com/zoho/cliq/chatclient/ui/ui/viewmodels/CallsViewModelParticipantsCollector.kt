/*
 * Writes the same two fields as CallsViewModelLiveParticipantsCollector, so whichever collector
 * emits last sets the cached and published participants.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader

import kotlinx.coroutines.flow.FlowCollector

class CallsViewModelParticipantsCollector(private val viewModel: CallsViewModel) :
    FlowCollector<List<ParticipantWithHeader>> {
    override suspend fun emit(value: List<ParticipantWithHeader>) {
        viewModel.participantsDataInDb = value
        // A new emission replaces any search-filtered list shown in _participantsInDb.
        viewModel._participantsInDb.value = viewModel.participantsDataInDb
    }
}
