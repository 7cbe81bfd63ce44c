/*
 * Click handler for a user row in the all-results search, implementing () -> Unit so it can be
 * given directly as a click callback.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

internal class AllSearchUserClick(
    private val searchViewModel: SearchViewModel,
    private val user: UserSearch,
    private val cliqUser: CliqUser,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        searchViewModel.updateSearchToRecent(user)
        // After recording the user as recent, this calls the user-click helper with the zuid and
        // display name. chatId is always passed as null, so the zuid is the only identifier the
        // helper receives.
        AdvanceSearchItemClickUtil.userClick(
            cliqUser = cliqUser,
            zuid = user.zuid,
            chatId = null,
            displayName = user.dName,
            context = context
        )
    }
}
