package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the date-grouped history flow; every map it emits goes to EventsDomainCollector with the same
 * user and name config.
 */
class CallsDataFlow(
    private val flow: Flow<Map<String, List<CallHistoryEntity>>>,
    private val user:CliqUser,
    private val userNameConfig: UserNameConfig
    ) : Flow<List<CallsDataWithHeader>> {

    override suspend fun collect(collector: FlowCollector<List<CallsDataWithHeader>>) {
        flow.collect(EventsDomainCollector(collector,user,userNameConfig))
    }

}
