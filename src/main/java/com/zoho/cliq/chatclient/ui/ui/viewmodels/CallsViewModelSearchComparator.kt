/*
 * Orders participants by how the query matches, ignoring case: a name prefix ranks first, a
 * fullName prefix second, and anything else last.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader

import kotlin.comparisons.compareValues

class CallsViewModelSearchComparator(private val searchQuery:String): Comparator<ParticipantWithHeader> {
    override fun compare(
        o1: ParticipantWithHeader,
        o2: ParticipantWithHeader
    ): Int {
        // For example, with query "an", name "Anna" gives 0, and name "Kal" with fullName "Andrew"
        // gives 1. A null data, name or fullName skips to the next case.
        val rank1 = when {
            o1.data?.name?.startsWith(searchQuery, ignoreCase = true) == true -> 0
            o1.data?.fullName?.startsWith(searchQuery, ignoreCase = true) == true -> 1
            else -> 2 // Lowest priority
        }

        val rank2 = when {
            o2.data?.name?.startsWith(searchQuery, ignoreCase = true) == true -> 0
            o2.data?.fullName?.startsWith(searchQuery, ignoreCase = true) == true -> 1
            else -> 2 // Lowest priority
        }
        // Only ranks are compared, so equal ranks return 0 and a stable sort keeps their input
        // order.
        return compareValues(rank1, rank2)
    }

}
