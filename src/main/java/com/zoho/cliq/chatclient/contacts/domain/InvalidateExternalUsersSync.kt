package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser

/**
 * Invalidates the external users sync state.
 */
suspend fun ContactsDataHelper.invalidateExternalUsersSync(cliqUser: CliqUser) {
    // Only delegates to the repository; no update is emitted to observers here.
    externalUsersRepository.invalidateSync(cliqUser)
}
