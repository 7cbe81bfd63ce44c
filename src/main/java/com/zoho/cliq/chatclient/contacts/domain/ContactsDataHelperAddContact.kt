/*
 * Sends invites for the given emails or zuids through the remote data source and reports the
 * outcome to one of two callbacks.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun addContact(cliqUser: CliqUser, emailOrZuids: List<String>, onSuccess: (objString: Map<String, Any>? , objType: String?) -> Unit, onFailure: () -> Unit) {
        ContactsDataHelper.contactsRemoteDataSource.inviteUsers(cliqUser, emailOrZuids).let {
            if (it.isSuccessFul) {
                // Only the first returned entry is passed on; when data is null, onSuccess
                // receives two nulls.
                val invite = it.data?.get(0)
                onSuccess(invite?.objString, invite?.objType)
            } else {
                onFailure()
            }
        }

}
