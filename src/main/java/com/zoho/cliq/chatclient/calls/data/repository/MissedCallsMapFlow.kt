/*
 * Exposes an untyped source flow as a flow of CallsDataWithHeader lists, mapping each source value
 * through MissedCallsMapCollector as it is collected.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MissedCallsMapFlow (
    private val source : Flow<*>,
    private val user: CliqUser?,
    private val config : UserNameConfig
) : Flow<List<CallsDataWithHeader>> {
    override suspend fun collect(collector: FlowCollector<List<CallsDataWithHeader>>) {
        // user and config are passed on unchanged, and a null user fails only once a value is
        // emitted.
        source.collect(MissedCallsMapCollector(collector, user, config))
    }
}
