/*
 * Replaces the held recent-search list wholesale with the given one.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.search.domain.entities.RecentSearch

internal fun SearchViewModel.updateRecentSearchList(it: List<RecentSearch>) {
    _recentSearchList.value = it
}
