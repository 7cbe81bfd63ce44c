/*
 * Turns each list of participants joined with contact data into a list of ParticipantWithHeader
 * and forwards it in two steps: it maps them to domain entities with the name config, then builds
 * headers around the current user.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.local.entities.CallParticipantWithContactEntity
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toParticipantDomainEntity
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toParticipantHeader
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.FlowCollector

class ParticipantsHeaderCollector<T>(
    private val collector: FlowCollector<List<ParticipantWithHeader>>,
    private val userNameConfig: UserNameConfig,
    private val repository: CallsRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val participantDomainEntity = (value as List<CallParticipantWithContactEntity>).toParticipantDomainEntity(userNameConfig)
        // currentUser is read from the repository on every emission rather than captured at
        // construction.
        collector.emit(participantDomainEntity.toParticipantHeader(repository.currentUser))
    }

}
