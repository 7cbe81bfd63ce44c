/*
 * Keeps the frequent-contacts state in step with the repository's stream of frequently contacted
 * users for the given sort order. It can also log each emission's size.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SearchViewModel.loadFrequentContacts(sortType: Int, syncConfig: ClientSyncConfigurations) {
    // The call does not return while the flow keeps emitting. A new emission cancels unfinished
    // handling of the previous one.
    contactsRepository.getFrequentlyContactedUsers(cliqUser, sortType).collectLatest { contacts ->
        if (syncConfig.isLevel4LogsEnabled) {
            PNSEvent.log(
                cliqUser, LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.SEARCH_VIEW_MODEL, LogPurposes.COLLECT_LATEST, LogPurposes.COUNT)
            ) {
                addCount(contacts.count())
            }
        }
        _frequentContacts.value = contacts
    }
}
