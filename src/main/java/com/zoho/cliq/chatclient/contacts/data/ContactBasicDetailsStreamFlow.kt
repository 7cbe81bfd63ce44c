/*
 * Wraps a flow of basic contact row lists so that collecting it yields maps of user profile data
 * keyed by zuid.
 */
package com.zoho.cliq.chatclient.contacts.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContactBasicDetailsStreamFlow(
    private val upstream: Flow<List<ContactsBasicEntity>>,
    private val cliqUser: CliqUser,
    private val repository: ContactRepositoryImpl
):Flow<Map<String, UserProfileData>>{
    override suspend fun collect(collector: FlowCollector<Map<String, UserProfileData>>) {
        // Each collect call starts a new upstream collection with its own mapping collector, and
        // nothing is read until then.
        upstream.collect(ContactBasicDetailsMapCollector(collector,cliqUser,repository))
    }
}
