/*
 * Delegates to the external users repository to mark one zuid as pending.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun ContactsDataHelper.markAsPending(cliqUser: CliqUser, zuid: String){
    externalUsersRepository.markAsPending(cliqUser, zuid)
}
