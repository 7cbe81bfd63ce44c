/*
 * Handles a click on one account row, with each row's expanded flag kept in a shared snapshot list
 * indexed by row position, so index must be a valid position in that list.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.runtime.snapshots.SnapshotStateList

// Collapses an expanded account; otherwise expands it alone and collapses the others.
internal class AccountsListAccountClick (
    private val expandedStates: SnapshotStateList<Boolean>,
    private val index: Int,
    private val account: Account,
    private val onAccountClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (expandedStates[index]) {
            expandedStates[index] = false
        } else {
            // Only an account without networks reports its zuid to onAccountClick, and a null zuid
            // skips the callback entirely.
            if (account.hasNetworks().not()) {
                account.zuid?.let { onAccountClick(it) }
            }
            // With three rows and index 1, the flags become [false, true, false].
            expandedStates.forEachIndexed { itemIndex, _ ->
                expandedStates[itemIndex] = (itemIndex == index)
            }
            expandedStates[index] = true
        }
    }
}
