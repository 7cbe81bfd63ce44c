/*
 * Pushes a new option list into the scheduling adapter on the main dispatcher.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import com.zoho.cliq.chatclient.ui.scheduledMessage.entities.entities.SchedulingOption
import com.zoho.cliq.chatclient.ui.scheduledMessage.ui.adapter.SchedulingOptionsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun updateSchedulingOptions(
    adapter: SchedulingOptionsAdapter,
    updatedOptionsList: List<SchedulingOption>
) {
    withContext(Dispatchers.Main) {
        // If the coroutine was cancelled in the meantime, the adapter is left unchanged.
        if (!isActive) return@withContext
        adapter.updateList(updatedOptionsList, false)
    }
}
