/*
 * Emits ChannelSearchResult.default into the receiving flow collector and suspends until the
 * collector accepts it.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.ChannelSearchResult
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ChannelSearchResult>.emitDefaultChannelSearchResult() = emit(ChannelSearchResult.default)
