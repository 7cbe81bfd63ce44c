/*
 * Converts each emitted list of basic contact rows into Contact objects and forwards that list to
 * the wrapped collector, which FrequentlyContactedUsersFlow supplies.
 */
package com.zoho.cliq.chatclient.contacts.data

import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName

import kotlinx.coroutines.flow.FlowCollector

internal class FrequentlyContactedUsersCollector(
    private val collector: FlowCollector<List<Contact>>,
    private val nameConfig: UserNameConfig
) : FlowCollector<List<ContactsBasicEntity>> {
    override suspend fun emit(value: List<ContactsBasicEntity>) {
        // The output keeps the input's order and size, so an empty list emits an empty list.
        collector.emit(value.map { entity ->
            Contact(
                entity.zuid,
                getFinalResolvedDName(
                    nameConfig,
                    entity.firstNameFromWms,
                    entity.lastNameFromWms,
                    entity.displayNameFromWms,
                    entity.firstName,
                    entity.lastName,
                    entity.fullName,
                    entity.dName,
                    entity.nickName,
                    entity.dName
                ),
                entity.fullName,
                entity.sCode,
                entity.sType ?: 0,
                entity.zoid
            )
        })
    }
}
