/*
 * Loads the tool list for one chatlet from the repository and passes it to the callback. When the
 * repository returns null, the callback is not called, so the caller gets no signal on that path.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatlets.domain.ChatletsTools
import kotlinx.coroutines.CoroutineScope

class ChatletsToolsLoader(
    private val chatLetId: String?,
    private val viewModel: ChatViewModel,
    private val cliqUser: CliqUser,
    private val resultCallback: (ChatletsTools) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(viewModelScope: CoroutineScope) {
        // With no chatlet id there is nothing to fetch, so the callback is skipped.
        if (chatLetId == null) return
        val response = viewModel.chatletsRepository.getChatletsTools(
            cliqUser,
            chatletId = chatLetId
        )
        response?.let {
            resultCallback(it)
        }
    }
}
