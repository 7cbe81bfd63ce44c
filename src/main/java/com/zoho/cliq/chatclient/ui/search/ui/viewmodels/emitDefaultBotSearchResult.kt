/*
 * Emits BotSearchResult.default into the receiving flow collector and suspends until the collector
 * accepts it.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.BotSearchResult
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<BotSearchResult>.emitDefaultBotSearchResult() = emit(BotSearchResult.default)
