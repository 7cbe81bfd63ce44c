/*
 * Keeps one user-search category's results in step with the typed query. Each new query is
 * normalized, answered first from local data through the repository, and then refreshed from the
 * API unless that key was fetched in the last five minutes. Observers read `searchResult`, while
 * `dataSyncingState` and `hasMore` signal progress. When an API call returns users, their zuids
 * are stored under the key and passed back to `getUsers` on later searches. API users are folded
 * into the local list by `mergeUsers`, and presence updates go into the result's state map.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import androidx.compose.runtime.mutableStateMapOf
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * UI Model for a category used to search users
 */
class UsersCategoryModel(
    scope: CoroutineScope,
    private val globalSearchRepository: GlobalSearchRepository,
    val cliqUser: CliqUser,
    val searchResult: MutableStateFlow<UserSearchResult> = MutableStateFlow(UserSearchResult.default)
) : SearchCategoryModel<UserSearch>(scope) {

    /**
     * Maps each normalized key to the zuids from the last non-empty API response for it. The map
     * is read on the next search for that key and is never cleared here.
     */
    private val searchKeyToZuidListMapping = HashMap<String, List<String>>()
    private val isLevel4LogsEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled

    /**
     * Does nothing when no search is active; otherwise it cancels the running job and restores the
     * default result so the list empties.
     */
    private fun resetSearch() {
        if (currentSearchKey == null)
            return
        currentSearchKey = null
        searchJob?.cancel()
        dataSyncingState.value = false
        hasMore.value = false
        searchResult.value = UserSearchResult.default
    }

    override suspend fun onSearchQueryChanged(
        searchKey: String?,
        searchTime: Long
    ) {
        // A null or empty query clears the state only if a search was active.
        if (searchKey.isNullOrEmpty()) {
            if (currentSearchKey != null)
                resetSearch()
            return
        }
        // Leading '@' and '#' are stripped before whitespace is trimmed, so "@#John   Doe "
        // becomes "john doe", but " @john" keeps its '@' and becomes "@john".
        val sanitizedSearchKey = searchKey.trimStart('@', '#').replace(Regex("\\s+"), " ").trim().lowercase()
        // Retyping the same normalized key, such as "John" after "john", keeps the running job.
        if (currentSearchKey == sanitizedSearchKey)
            return
        currentSearchKey = sanitizedSearchKey
        searchJob?.cancel()
        // A cancelled job skips its own final reset, so the flag is cleared here before the new
        // job starts.
        dataSyncingState.value = false

        searchJob = scope.launch(Dispatchers.IO) {
            dataSyncingState.value = true
            // This is null until an API call for this key has returned users.
            val zuids = searchKeyToZuidListMapping[sanitizedSearchKey.lowercase()]

            val (users, presenceMap) = globalSearchRepository.getUsers(
                cliqUser,
                sanitizedSearchKey,
                zuids
            )

            // Stops a job that was cancelled during the lookup from overwriting results for a
            // newer key.
            if (!isActive) return@launch

            if (isLevel4LogsEnabled) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.USERS_CATEGORY_MODEL, LogPurposes.GET_USERS)) { logData ->
                    for (search in users) {
                        logData.addZuids(search.zuid)
                        logData.addCustomId(search.usageCount.toString())
                    }
                    logData.addCustomId(sanitizedSearchKey)
                    logData.addCount(users.size)
                }
            }

            // Local results are enough if the API was hit for this key within the last 5 minutes
            val lastSearchApiHitTime = searchKeyApiTimeMap[sanitizedSearchKey]
            // For example, if the API was hit at time t, a search at t+299,999 ms stays local, but
            // one at t+300,001 ms calls the API again.
            val canSearchFromLocal =
                lastSearchApiHitTime != null && System.currentTimeMillis() - lastSearchApiHitTime <= 5 * 60 * 1000

            // The loader shows only when an API call will follow and the local lookup found
            // nothing.
            searchResult.value =
                UserSearchResult(
                    searchKey = sanitizedSearchKey,
                    users = users,
                    presenceMap = mutableStateMapOf<String, TemporaryUserPresence>().apply { putAll(presenceMap) },
                    searchedTime = searchTime,
                    loaderVisible = if (!canSearchFromLocal) users.isEmpty() else false,
                )

            var isSyncSuccessMetaUpdated = false
            if (!canSearchFromLocal) {
                hasMore.value = true
                val scheduledApiResult = globalSearchRepository.fetchUsers(cliqUser, sanitizedSearchKey)

                if (!isActive) return@launch

                // The hit time is recorded even when the API returns no users, so empty answers
                // also suppress refetching for five minutes.
                if (scheduledApiResult.isSuccess && sanitizedSearchKey == currentSearchKey) {
                    searchKeyApiTimeMap[sanitizedSearchKey] = System.currentTimeMillis()
                    scheduledApiResult.getOrNull()?.let { (usersScheduledApi, presenceMapScheduledApi) ->
                        if (usersScheduledApi.isNotEmpty()) {
                            searchKeyToZuidListMapping[sanitizedSearchKey.lowercase()] = usersScheduledApi.map { it.zuid }
                            isSyncSuccessMetaUpdated = true
                            // Presence entries are added to the existing snapshot map instead of
                            // building a new result.
                            searchResult.value = searchResult.value.copy(
                                users = mergeUsers(usersScheduledApi, searchResult.value.users),
                                loaderVisible = false
                            )
                            searchResult.value.presenceMap.putAll(presenceMapScheduledApi)
                        }
                    }
                    hasMore.value = false
                }
                // This runs whether or not the API succeeded, and hides the loader when nothing
                // was merged, as after a failure or an empty response.
                if (isActive) {
                    hasMore.value = false
                    if (!isSyncSuccessMetaUpdated) {
                        searchResult.value = searchResult.value.copy(loaderVisible = false)
                    }
                }
            } else hasMore.value = false

            // Only a live job clears the flag; a cancelled one leaves it to its successor.
            if (isActive) dataSyncingState.value = false
        }
    }

    /**
     * Keeps local order and overwrites only email and department from API entries, then appends
     * API-only users. For example, existing [A, B] and scheduled [B', C] give [A, B with B's
     * details, C].
     */
    private fun mergeUsers(
        scheduledUsers: List<UserSearch>,
        existingUsers: List<UserSearch>
    ): List<UserSearch> {
        val scheduledUsersMap = scheduledUsers.associateBy { it.zuid }
        val mergedUsers = ArrayList<UserSearch>()

        for (user in existingUsers) {
            val scheduledUser = scheduledUsersMap[user.zuid]
            if (scheduledUser != null) {
                mergedUsers.add(
                    user.copy(
                        email = scheduledUser.email,
                        departmentAndDesignation = scheduledUser.departmentAndDesignation
                    )
                )
            } else {
                mergedUsers.add(user)
            }
        }

        // These are exactly the zuids of the existing users, because the first loop copied every
        // one of them.
        val existingZuids = mergedUsers.map { it.zuid }.toSet()
        for (user in scheduledUsers) {
            if (!existingZuids.contains(user.zuid)) {
                mergedUsers.add(user)
            }
        }

        return mergedUsers
    }

    fun updateTemporaryPresence(map: Map<String, TemporaryUserPresence>) {
        // Writes into the current result's map; the next search sets a new map, so these entries
        // are dropped.
        searchResult.value.presenceMap.putAll(map)
    }
}
