/*
 * Turns each emitted list of participant-with-contact rows into participant domain entities and
 * then into ParticipantWithHeader items, emitting one list per input.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.local.entities.CallParticipantWithContactEntity
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toParticipantDomainEntity
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toParticipantHeader
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantsMapCollector<T>(
    private val downstream: FlowCollector<List<ParticipantWithHeader>>,
    private val config: UserNameConfig,
    private val repository: CallsRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(
            (value as List<CallParticipantWithContactEntity>).toParticipantDomainEntity(config).toParticipantHeader(repository.currentUser)
        )
    }
}
