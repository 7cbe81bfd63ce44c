/*
 * Hands clearing of stored external contacts to the contacts repository.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun clearExternalContacts(cliqUser: CliqUser) {
      ContactsDataHelper.contactsRepository.clearExternalContacts(cliqUser)
}
