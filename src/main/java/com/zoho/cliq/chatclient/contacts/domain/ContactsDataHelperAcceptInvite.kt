/*
 * Passes an invite acceptance for the given zuid straight to the external users repository.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun acceptInvite(cliqUser: CliqUser, zuid: String) {
    ContactsDataHelper.externalUsersRepository.acceptInvite(cliqUser, zuid)
}
