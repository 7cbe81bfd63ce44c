/*
 * Asks the contacts repository to add uList to chatId and calls onSuccess or onFailure based on
 * the result's isSuccessFul flag.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun addMember(cliqUser: CliqUser,uList : String,chatId : String, onSuccess: () -> Unit, onFailure: () -> Unit) {
    ContactsDataHelper.contactsRepository.addMember(cliqUser, uList, chatId).let {
        if (it.isSuccessFul) {
            onSuccess()
        } else {
            onFailure()
        }
    }
}
