/*
 * Runs a department search in two stages. It first publishes the local results from
 * getDepartments, filtered by the ids remembered for that key. If the key has no recorded server
 * fetch in the last five minutes, it then calls fetchDepartments and merges the result in. Each
 * new query cancels the running searchJob, so a superseded search stops at its next isActive
 * check. searchKeyToDepartmentIdMapping carries ids from a fetch into later local lookups of the
 * same key, and a null or empty query resets everything to the default result.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class DepartmentsCategoryModel(
    scope:CoroutineScope,
    private val globalSearchRepository: GlobalSearchRepository,
    val cliqUser: CliqUser,
    val searchResult: MutableStateFlow<DepartmentSearchResult> = MutableStateFlow(DepartmentSearchResult.getDefault())
): SearchCategoryModel<DepartmentSearch>(scope) {

    /**
     * Maps a normalized key to the ids from its last non-empty server fetch; used as the id filter
     * for getDepartments on that key.
     */
    private val searchKeyToDepartmentIdMapping = HashMap<String, List<String>>()

    private fun resetSearch() {
        // Returns early when no search is active, so repeated empty queries don't emit the default
        // state again.
        if (currentSearchKey == null)
            return
        currentSearchKey = null
        // Cancelled first so a running fetch cannot write results after the reset.
        searchJob?.cancel()
        dataSyncingState.value = false
        hasMore.value = false
        searchResult.value = DepartmentSearchResult.getDefault()
    }

    override suspend fun onSearchQueryChanged(searchKey: String?, searchTime: Long) {

        if(searchKey.isNullOrEmpty()) {
            if (currentSearchKey != null) {
                resetSearch()
            }
            return
        }

        // Strips leading @ or # characters, collapses whitespace runs to one space, trims and
        // lowercases, so "#Sales   Team " becomes "sales team".
        val normalizedKey =  searchKey
            .replace(Regex("^[@#]+"), "")
            .replace(Regex("\\s+"), " ")
            .trim().lowercase()


        // A query that normalizes to the current key, such as "Sales" after "sales", starts no new
        // search.
        if(currentSearchKey == normalizedKey){
          return
        }

        currentSearchKey = normalizedKey

        searchJob?.cancel()

        dataSyncingState.value = false

        searchJob = scope.launch(Dispatchers.IO) {
            dataSyncingState.value  = true
            // With no remembered ids for this key, an empty filter list is passed.
            val filterIds = searchKeyToDepartmentIdMapping[normalizedKey]
            val list = globalSearchRepository.getDepartments(cliqUser,normalizedKey,filterIds.orEmpty())
            // Checked after each suspending call so a cancelled search never overwrites the newer
            // query's state.
            if (!isActive) return@launch
            val syncTime = searchKeyApiTimeMap[normalizedKey]
            // Fetch from the server again if this key was not fetched within the last five minutes
            val loaderVisible = syncTime == null || System.currentTimeMillis() - syncTime > 300000L
            // The loader shows only while a fetch is due and nothing matched locally. For example,
            // a key fetched 400000 ms ago with 3 local hits shows those hits without the loader.
            val loaderRequired = when{
                loaderVisible -> {
                    list.isEmpty()
                }
                else -> {
                 false
                }
            }
            searchResult.value =
                DepartmentSearchResult(
                    normalizedKey,
                    list,
                    searchTime,
                    loaderRequired
                )

            // Lets the branch below hide the loader when the fetch failed or returned no
            // departments.
            var resultUpdated = false

            if (loaderVisible) {
                hasMore.value = true
                val result = globalSearchRepository.fetchDepartments(cliqUser, normalizedKey)
                if (!isActive) return@launch

                if (result.isSuccess) {
                    // Only a successful fetch records its time, so after a failure the next query
                    // for this key fetches again.
                    searchKeyApiTimeMap[normalizedKey] = System.currentTimeMillis()



                    val newList = result.getOrNull()
                    if (!newList.isNullOrEmpty()) {
                        if (normalizedKey.isNotEmpty()) {
                            val k = normalizedKey.lowercase()
                            // normalizedKey is already lowercase, so k is the same key used in the
                            // lookup above.
                            searchKeyToDepartmentIdMapping[k] = newList.map { it.id }
                        }
                        resultUpdated = true
                        // Fetched departments replace local ones with the same id; the rest are
                        // appended.
                        searchResult.value = searchResult.value.copy(
                            departments = mergeDepartments(newList, searchResult.value.departments),
                            loaderVisible = false
                        )
                    }
                    hasMore.value = false
                }

                if (!resultUpdated) {
                    if (!isActive) return@launch
                    hasMore.value = false
                    searchResult.value = searchResult.value.copy(
                        loaderVisible = false
                    )
                }
            } else {

                hasMore.value = false
            }

            if (!isActive) return@launch
            // Reached only when the search was not cancelled, and clears the syncing flag.
            dataSyncingState.value  = false
        }
    }

    /**
     * Keeps the order of existingDepartments and swaps in the new entry for any matching id, then
     * appends unmatched new ids in their own order. For example, existing [A,B] with new [B',C]
     * gives [A,B',C]. For duplicate ids in newDepartments, the last one wins as a replacement, but
     * each duplicate whose id is absent from the existing list is appended.
     */
    private fun mergeDepartments(newDepartments: List<DepartmentSearch>, existingDepartments: List<DepartmentSearch>): List<DepartmentSearch> {
        val newDepartmentsMap = newDepartments.associateBy { it.id } // Map for efficient lookup
        val mergedList = mutableListOf<DepartmentSearch>()


        for (existingDepartment in existingDepartments) {
            val updatedDepartment = newDepartmentsMap[existingDepartment.id]
            if (updatedDepartment != null) {
                // Update existing element
                mergedList.add(updatedDepartment)
            } else {
                // Copy unchanged element
                mergedList.add(existingDepartment)
            }
        }

        // Add new elements not in the existing list
        val existingIds = mergedList.map { it.id }.toSet()
        for (newDepartment in newDepartments) {
            if (newDepartment.id !in existingIds) {
                mergedList.add(newDepartment)
            }
        }



        return mergedList
    }
}
