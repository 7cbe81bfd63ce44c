/*
 * Exposes the upstream recent-search detail records as a flow of domain recent-search lists. Each
 * collection routes every record through a fresh TopRecentSearchesCollector, which forwards the
 * mapped list to the caller's collector.
 */
package com.zoho.cliq.chatclient.search.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentSearchDetailsEntity
import com.zoho.cliq.chatclient.search.domain.entities.RecentSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TopRecentSearchesFlow(
    private val upstream: Flow<RecentSearchDetailsEntity>,
    private val repo: GlobalSearchRepoImpl,
    private val cliqUser: CliqUser
): Flow<List<RecentSearch>> {
    /**
     * Each call collects the upstream again with its own collector, so separate collections share
     * only the repo and the user.
     */
    override suspend fun collect(collector: FlowCollector<List<RecentSearch>>) {
        upstream.collect(
            TopRecentSearchesCollector(
                collector = collector,
                repo = repo,
                cliqUser = cliqUser
            )
        )
    }
}
