/*
 * Wraps a date-keyed call history flow and, on each collection, feeds every map through a new
 * EventsDomainCollector built with the stored user and name config; it builds the same chain as
 * CallsDataFlow.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventsDomainFlow(
    private val flow: Flow<Map<String, List<CallHistoryEntity>>>,
    private val cliqUser: CliqUser,
    private val userNameConfig: UserNameConfig
) : Flow<List<CallsDataWithHeader>> {

    override suspend fun collect(collector: FlowCollector<List<CallsDataWithHeader>>) {
        flow.collect(EventsDomainCollector(collector,cliqUser,userNameConfig))
    }
}
