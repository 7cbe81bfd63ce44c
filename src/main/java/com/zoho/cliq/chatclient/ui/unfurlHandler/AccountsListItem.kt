/*
 * Draws one row of a lazy account list. It reads the account and its expanded flag at the given
 * index, wraps the three callbacks in handler objects kept across recompositions with remember,
 * and hands everything to AccountCard.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zoho.cliq.chatclient.api.CliqUser

private class AccountsListItem (
    private val items: List<Account>,
    private val cliqUser: CliqUser,
    private val expandedStates: SnapshotStateList<Boolean>,
    private val selectedUserID: String,
    private val onAccountClick: (String) -> Unit,
    private val onNetworkClick: (String) -> Unit,
    private val onOrganizationClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val account = items[index]
        val user = cliqUser
        // Reading the snapshot list entry during composition makes this row recompose when its
        // expanded flag changes.
        val isExpanded = expandedStates[index]
        val selectedZuid = selectedUserID
        // The handler is rebuilt only when the account, index or callback changes, and the
        // expansion list it receives is the one passed at that time.
        val onClick = remember(account, index, onAccountClick) {
            AccountsListAccountClick(
                expandedStates,
                index,
                account,
                onAccountClick
            )
        }

        // This wrapper and the one below are rebuilt only when their callback instance changes.
        val onNetClick = remember(onNetworkClick) {
            AccountsListNetworkClick(onNetworkClick)
        }

        val onOrgClick = remember(onOrganizationClick) {
            AccountsListOrganizationClick(onOrganizationClick)
        }

        AccountCard(
            account = account,
            user = user,
            isExpanded = isExpanded,
            selectedZuid = selectedZuid,
            onAccountClick = onClick,
            onNetworkClick = onNetClick,
            onOrganizationClick = onOrgClick
        )
    }
}
