package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toDomainEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.FlowCollector

class EventsDomainCollector<T>(
    private val collector: FlowCollector<List<CallsDataWithHeader>>,
    private val cliqUser: CliqUser,
    private val userNameConfig: UserNameConfig
) : FlowCollector<T> {
    /**
     * Upstream must emit Map<String, List<CallHistoryEntity>> regardless of T.
     */
    override suspend fun emit(value: T) {
        collector.emit((value as Map<String, List<CallHistoryEntity>>).toDomainEntity(cliqUser, userNameConfig))
    }
}
