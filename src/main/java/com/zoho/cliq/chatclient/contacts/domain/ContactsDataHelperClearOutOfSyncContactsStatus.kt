/*
 * Runs the repository's clearOutOfSyncContactsStatus, then logs a CONNECT event through PNSEvent
 * with a message built from fixed LogPurposes parts.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

suspend fun  clearOutOfSyncContactsStatus(cliqUser: CliqUser) {
    ContactsDataHelper.contactsRepository.clearOutOfSyncContactsStatus(cliqUser).also { count ->
        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.WMS_UTIL, LogPurposes.PRESENCE, LogPurposes.M_TYPE, LogPurposes.CONTACT_DATA_HELPER, LogPurposes.PART_1)) {
            // The value the repository returned is attached to the log entry as its length.
            addLength(count)
        }
    }
}
