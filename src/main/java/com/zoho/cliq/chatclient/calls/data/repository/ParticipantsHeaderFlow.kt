/*
 * Wraps a flow of participant-with-contact lists; each collection routes every emitted list
 * through a new ParticipantsHeaderCollector that shares this flow's name config and repository, so
 * downstream receives header lists.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.local.entities.CallParticipantWithContactEntity
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParticipantsHeaderFlow(
    private val flow: Flow<List<CallParticipantWithContactEntity>>,
    private val userNameConfig: UserNameConfig,
    private val repository: CallsRepository
) : Flow<List<ParticipantWithHeader>> {
    override suspend fun collect(collector: FlowCollector<List<ParticipantWithHeader>>) {
        flow.collect(ParticipantsHeaderCollector(collector,userNameConfig,repository))
    }
}
