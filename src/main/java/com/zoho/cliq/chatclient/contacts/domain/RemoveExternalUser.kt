package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser
import kotlin.random.Random

suspend fun ContactsDataHelper.removeExternalUser(cliqUser: CliqUser, zuid: String){
    // Removal runs before the emit, so observers reload data without this user.
    externalUsersRepository.removeExternalUser(cliqUser, zuid)
    // Emit a random value so observers of external user data refresh
    _externalUserDataUpdateStream.emit(Random.nextInt())
}
