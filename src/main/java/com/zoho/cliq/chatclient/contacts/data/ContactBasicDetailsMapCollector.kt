/*
 * Maps each emitted list of basic contact rows to user profile data keyed by zuid, and passes that
 * map to the wrapped collector.
 */
package com.zoho.cliq.chatclient.contacts.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData

import kotlinx.coroutines.flow.FlowCollector

internal class ContactBasicDetailsMapCollector(
    private val collector: FlowCollector<Map<String, UserProfileData>>,
    private val cliqUser: CliqUser,
    private val repository: ContactRepositoryImpl
) : FlowCollector<List<ContactsBasicEntity>> {
    override suspend fun emit(value: List<ContactsBasicEntity>) {
        // Read once per batch, so all rows in one emission share the same name config.
        val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
        // If two rows share a zuid, associateBy keeps the later row's profile; an empty list emits
        // an empty map.
        collector.emit(value.map {
            repository.getUserProfileData(
                userNameConfig, it
            )
        }.associateBy { it.zuid })
    }
}
