/*
 * Rebuilds the published participants from the cache. When search is open, it keeps the matches
 * sorted by match rank; otherwise it restores the full cached list.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

fun CallsViewModel.searchParticipants(
    searchOpen: Boolean,
    searchQuery: String
) {
    if (searchOpen) {
        _participantsInDb.value =
            (participantsDataInDb.filter { it.data?.name != null }.filter {
                it.data?.name?.contains(
                    searchQuery,
                    ignoreCase = true
                ) == true || it.data?.fullName?.contains(searchQuery, ignoreCase = true) == true
            }).sortedWith { participantWithHeader1, participantWithHeader2 ->
                CallsViewModelSearchComparator(searchQuery).compare(participantWithHeader1, participantWithHeader2)
            }
    } else {
        // Closing search undoes any earlier filtering.
        _participantsInDb.value = participantsDataInDb
    }
}
