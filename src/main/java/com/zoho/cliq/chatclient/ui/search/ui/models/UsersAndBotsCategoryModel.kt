/*
 * Drives the user-and-bot picker for search chips. Each query cancels the previous search job and
 * first shows local matches, leaving out ids already chosen in chips of the same type. Unless the
 * key was fetched from the server within the last minute, it then fetches users remotely and
 * merges them into the shown list. Results, presence and loader flags live in Compose state read
 * by the UI, while searchJob, hasMore, currentSearchKey and searchKeyApiTimeMap are inherited from
 * SearchCategoryModel.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData
import com.zoho.messenger.api.BaseChatAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UsersAndBotsCategoryModel(
    scope: CoroutineScope,
    private val globalSearchRepository: GlobalSearchRepository,
    val cliqUser: CliqUser,
    val searchResult: MutableState<List<BaseSearch>> = mutableStateOf(emptyList())
) : SearchCategoryModel<UserSearch>(scope) {

    /**
     * Starts true so the loader shows before the first search settles.
     */
    val loaderVisibilityState: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Only ever filled with putAll, so entries are added or overwritten but never removed between
     * queries.
     */
    val presenceMap = mutableStateMapOf<String, TemporaryUserPresence>()

    var ownUserNameIndicator = "Me"

    /**
     * Does nothing; callers must use the chip-aware overload below to get results.
     */
    override suspend fun onSearchQueryChanged(searchKey: String?, searchTime: Long) {}

    suspend fun onSearchQueryChanged(
        searchKey: String,
        activeChips: List<EditableChipData>,
        editingChip: EditableChipData
    ) {
        currentSearchKey = searchKey

        // Cancelling first lets only the newest query write results; the isActive check after the
        // remote fetch stops a cancelled job from overwriting them.
        searchJob?.cancel()
        searchJob = scope.launch(Dispatchers.IO) {
            val (ignoreUserIds, ignoreBotIds) = getIgnoreUserIdsAndBotIds(activeChips, editingChip)
            val searchData = globalSearchRepository.getTaggableUsersBots(
                cliqUser,
                searchKey,
                ignoreUserIds,
                ignoreBotIds,
                ownUserNameIndicator
            )
            // For example, if a key was fetched at t=0 and typed again at t=45s, the API is
            // skipped; at t=61s it is called again.
            val lastFetchTime = searchKeyApiTimeMap[searchKey]

            // A key fetched from the server within the last minute is served from local data only
            val shouldSkipApiFetch = lastFetchTime != null && ((System.currentTimeMillis() - lastFetchTime) <= 60 * 1000)

            // When a fetch will follow, the loader stays visible only if local matching found
            // nothing.
            loaderVisibilityState.value = if (shouldSkipApiFetch) false else searchData.first.isEmpty()

            presenceMap.putAll(searchData.second)
            searchResult.value = searchData.first

            if (shouldSkipApiFetch) {
                // A false value here means no remote fetch is pending for this key.
                hasMore.value = false

                loaderVisibilityState.value = false

                return@launch
            }

            hasMore.value = true

            val result = globalSearchRepository.fetchUsers(cliqUser, searchKey)

            if (!isActive) return@launch

            if (result.isFailure) {
                loaderVisibilityState.value = false
            } else {
                // The time is stored only on success, so a failed key is fetched again on the next
                // query.
                searchKeyApiTimeMap[searchKey] = System.currentTimeMillis()
                result.getOrNull()?.let {
                    // An empty remote list leaves the local results and presence untouched.
                    if (it.first.isNotEmpty()) {
                        val newUserList = it.first
                        val previousUsersAndBotsList = searchResult.value
                        searchResult.value = mergeBotsAndUsersWithUsers(newUserList, previousUsersAndBotsList)
                        presenceMap.putAll(it.second)
                    }
                }
                loaderVisibilityState.value = false
                hasMore.value = false
            }
        }
    }

    /**
     * Only chips whose chipType equals the editing chip's are checked. From and To data with the
     * bot numeric cType go to bot ids, any other cType to user ids, and other data kinds are
     * ignored.
     */
    private suspend fun getIgnoreUserIdsAndBotIds(
        activeChips: List<EditableChipData>,
        editingChip: EditableChipData
    ): Pair<List<String>, List<String>> = withContext(Dispatchers.IO) {
        val ignoreUserIds = mutableListOf<String>()
        val ignoreBotIds = mutableListOf<String>()

        activeChips.forEach {
            if (it.chipType == editingChip.chipType) {
                when (val data = it.searchData) {
                    is SearchData.TagFilterData.From -> {
                        if (data.cType == BaseChatAPI.handlerType.BOT.getNumericType()) {
                            ignoreBotIds.add(data.id)
                        } else {
                            ignoreUserIds.add(data.id)
                        }
                    }

                    is SearchData.TagFilterData.To -> {
                        if (data.cType == BaseChatAPI.handlerType.BOT.getNumericType()) {
                            ignoreBotIds.add(data.id)
                        } else {
                            ignoreUserIds.add(data.id)
                        }
                    }

                    else -> {}
                }
            }
        }

        return@withContext Pair(ignoreUserIds, ignoreBotIds)
    }

    private suspend fun mergeBotsAndUsersWithUsers(
        newUsers: List<UserSearch>,
        existingUsers: List<BaseSearch>
    ): List<BaseSearch> = withContext(Dispatchers.IO) {

        // If newUsers repeats a zuid, the last entry wins here.
        val newUsersMap = newUsers.associateBy { it.zuid }
        // Existing order is kept. Matching users get only email and departmentAndDesignation from
        // the remote entry, and non-user entries such as bots pass through unchanged.
        val mergedList = existingUsers.map { old ->
            if (old is UserSearch) {
                val new = newUsersMap[old.zuid]
                if (new != null) {
                    old.copy(email = new.email, departmentAndDesignation = new.departmentAndDesignation)
                } else {
                    old
                }
            } else {
                old
            }
        }.toMutableList()

        // For example, existing [A, bot, B] and new [B', C] give [A, bot, B with B' details, C].
        val existingZuids = mergedList.mapNotNull { (it as? UserSearch)?.zuid }.toSet()
        val uniqueNewEntries = newUsers.filter { it.zuid !in existingZuids }

        mergedList.addAll(uniqueNewEntries)

        mergedList

    }

    /**
     * Merges presence from outside the search flow into the same map the results use.
     */
    fun updateTemporaryPresence(map: Map<String, TemporaryUserPresence>) {
        presenceMap.putAll(map)
    }
}
