/*
 * Maps each upstream map of call-history lists, such as the date-keyed output of
 * MissedCallsGroupFlow, to a CallsDataWithHeader list and emits it downstream.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toDomainEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.FlowCollector

internal class MissedCallsMapCollector<T>(
    private val downstream: FlowCollector<List<CallsDataWithHeader>>,
    private val user: CliqUser?,
    private val config : UserNameConfig
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the Map type is checked by the cast, and user must be non-null at each emission or
        // the !! throws.
        downstream.emit((value as Map<String, List<CallHistoryEntity>>).toDomainEntity(user!!, config))
    }
}
