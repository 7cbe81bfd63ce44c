package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser
import kotlin.random.Random

public suspend fun updateExternalUserDetails(
    cliqUser: CliqUser,
    zuid: String,
    zoid: String,
    contactStatus: Int,
    email:String,
    dName:String
) {
    // The repository write happens before the emit, so collectors woken by the new value read the
    // updated row.
    ContactsDataHelper.externalUsersRepository.updateExternalUser(cliqUser, zuid, zoid, contactStatus,email,dName)
    // Emit a random value so collectors are notified of the change
    ContactsDataHelper._externalUserDataUpdateStream.emit(Random.nextInt())
}
