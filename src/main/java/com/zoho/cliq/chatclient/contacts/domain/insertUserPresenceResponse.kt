/*
 * Passes presence responses and their zuid-to-zoid map straight to the contacts repository, which
 * inserts them for the given user.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse

internal suspend fun insertUserPresenceResponse(
        cliqUser: CliqUser,
        list : List<UserPresenceResponse>,
        zuidToZoidMap: Map<String, String>
    ){
        ContactsDataHelper.contactsRepository.insertUserPresenceList(cliqUser, list, zuidToZoidMap)
    }
