/*
 * Caches each emitted participant list in participantsDataInDb, which searchParticipants filters,
 * and publishes it unfiltered through _participantsInDb.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader

import kotlinx.coroutines.flow.FlowCollector

class CallsViewModelLiveParticipantsCollector(private val viewModel: CallsViewModel) :
    FlowCollector<List<ParticipantWithHeader>> {
    override suspend fun emit(value: List<ParticipantWithHeader>) {
        viewModel.participantsDataInDb = value
        // A new emission replaces any search-filtered list shown in _participantsInDb.
        viewModel._participantsInDb.value = viewModel.participantsDataInDb
    }
}
