/*
 * Emits ThreadSearchResult.default into the receiving flow collector and suspends until the
 * collector accepts it.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.ThreadSearchResult
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ThreadSearchResult>.emitDefaultThreadSearchResult() = emit(ThreadSearchResult.default)
