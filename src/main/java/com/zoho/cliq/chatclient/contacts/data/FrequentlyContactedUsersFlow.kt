/*
 * Adapts a flow of basic contact row lists into a flow of Contact lists, resolving names with one
 * name config.
 */
package com.zoho.cliq.chatclient.contacts.data

import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FrequentlyContactedUsersFlow(
    private val upstream: Flow<List<ContactsBasicEntity>>,
    private val nameConfig: UserNameConfig
) : Flow<List<Contact>> {
    override suspend fun collect(collector: FlowCollector<List<Contact>>) {
        // The name config is fixed at construction, so every collection reuses it.
        upstream.collect(FrequentlyContactedUsersCollector(collector, nameConfig))
    }
}
