package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toOngoingCallsDomainEntity
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import kotlinx.coroutines.flow.FlowCollector

internal class OngoingCallsMapCollector<T>(
    private val downstream: FlowCollector<List<OngoingCall>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Source must emit List<OngoingCallsEntity>; the cast checks only List, and elements are
        // checked when mapped.
        downstream.emit((value as List<OngoingCallsEntity>).toOngoingCallsDomainEntity())
    }
}
