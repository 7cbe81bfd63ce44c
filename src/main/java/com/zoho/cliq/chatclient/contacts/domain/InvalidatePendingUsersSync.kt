package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser

/**
 * Invalidates the pending users sync state.
 *
 * This is a **suspending extension function** on [ContactsDataHelper].
 * It delegates to [ExternalUsersRepository.syncPendingUsers]
 * to force a fresh sync of the pending users.
 *
 */
suspend fun ContactsDataHelper.invalidatePendingUsersSync(cliqUser: CliqUser) {
    // Unlike external users, pending users are resynced right away rather than only marked
    // invalid.
    externalUsersRepository.syncPendingUsers(cliqUser, true)
}
