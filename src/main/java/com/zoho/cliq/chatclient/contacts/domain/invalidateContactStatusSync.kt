/*
 * Asks the contacts repository to invalidate this user's contact status sync.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser

private suspend fun invalidateContactStatusSync(cliqUser: CliqUser){
        ContactsDataHelper.contactsRepository.invalidateContactStatusSync(cliqUser = cliqUser)
    }
