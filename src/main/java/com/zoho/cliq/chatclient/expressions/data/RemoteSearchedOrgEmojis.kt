package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomExpressionsSearchResult
import com.zoho.cliq.chatclient.ktx.asyncLaunch

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import com.zoho.cliq.chatclient.expressions.domain.entities.ExpressionSearchResult

import kotlin.jvm.internal.Ref

/**
 * Stores the job in a Ref so the caller can cancel the remote search later. It runs as a child of
 * the collector's job, so it stops when collection is cancelled.
 */
internal suspend inline fun FlowCollector<CustomExpressionsSearchResult<CustomEmoji>?>.emitRemoteSearchedOrgEmojis(
    job:Ref.ObjectRef<Job?>,
    repository: SmileyRepositoryImpl,
    searchKey:String
){
    // The remote search runs in the background while the current search results are emitted
    job.element = asyncLaunch(Dispatchers.IO, coroutineContext.job) {
        repository.searchRemoteOrgEmojis(searchKey)
    }
    // Results that belong to another key are skipped, so results from an earlier search never
    // appear; any state other than Loaded becomes an empty, final result.
    repository.currentSmileySearchResult
        .filter { it !is ExpressionSearchResult.Loaded || it.result.searchKey == searchKey }
        .collect(RemoteSearchedOrgEmojisMapCollector(this, searchKey))
}
