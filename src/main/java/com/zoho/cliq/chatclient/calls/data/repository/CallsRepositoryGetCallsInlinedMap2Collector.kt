package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toDomainEntity
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.FlowCollector

class CallsRepositoryGetCallsInlinedMap2Collector<T>(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val userInlined: CliqUser?,
    private val userNameConfigInlined: UserNameConfig
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val map = (value as Map<String, List<CallHistoryEntity>>)
        // userInlined must be non-null whenever a value arrives; otherwise the !! throws
        // NullPointerException inside the flow.
        val list: List<CallsDataWithHeader> =
            map.toDomainEntity(userInlined!!, userNameConfigInlined)
        thisUnsafeFlow.emit(list)
    }

}
