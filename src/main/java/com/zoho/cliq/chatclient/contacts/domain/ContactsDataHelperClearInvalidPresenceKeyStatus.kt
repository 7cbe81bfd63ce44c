/*
 * Passes validPresenceKeys to the contacts repository's clearInvalidPresenceKeyStatus call
 * unchanged.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun clearInvalidPresenceKeyStatus(cliqUser: CliqUser, validPresenceKeys: List<String>) {
      ContactsDataHelper.contactsRepository.clearInvalidPresenceKeyStatus(cliqUser, validPresenceKeys)
}
