/*
 * Emits ChatsSearchResult.default into the receiving flow collector and suspends until the
 * collector accepts it.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.ChatsSearchResult
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ChatsSearchResult>.emitDefaultChatsSearchResult() = emit(ChatsSearchResult.default)
