/*
 * Fetches remote presence for a set of user ids in a coroutine and passes the result to a
 * callback, while a shared set of in-flight ids keeps overlapping requests from fetching the same
 * id twice. Ids enter that set before the repository call and leave it on both success and
 * failure, so a later request can fetch them again.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TemporaryUserPresenceManager(
    private val getCliqUser: () -> CliqUser,
    private val contactsRepository: ContactsRepository,
    private val scope: CoroutineScope,
    private val onPresenceUpdated: (List<TemporaryUserPresence>) -> Unit,
) {
    private val userIdsFetchInProgress = mutableSetOf<String>()

    /**
     * Returns at once; filtering and fetching both happen inside the launched coroutine.
     */
    fun fetchPresence(zuids: Set<String>) {
        scope.launch {
            // Skip ids whose presence is already being fetched
            val userIdsToFetch = zuids.filter { !isUserIdFetchInProgress(it) }.toSet()
            if (userIdsToFetch.isNotEmpty()) {
                fetchPresenceFromRemote(userIdsToFetch)
            }
        }
    }

    private fun isUserIdFetchInProgress(zuid: String): Boolean =
        userIdsFetchInProgress.contains(zuid)

    private suspend fun fetchPresenceFromRemote(zuids: Set<String>) {
        userIdsFetchInProgress.addAll(zuids)
        if (zuids.isEmpty()) return
        contactsRepository.getRemoteUserPresenceData(getCliqUser(), zuids.toList())
            .onSuccess { presence ->
                userIdsFetchInProgress.removeAll(zuids)
                // The callback runs only on success, and only when the repository returned a
                // non-null list.
                presence?.let(onPresenceUpdated)
            }.onFailure {
                userIdsFetchInProgress.removeAll(zuids)
            }
    }
}
