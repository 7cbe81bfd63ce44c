/*
 * Writes each emitted folder list into the view model's unread-count state, replacing the previous
 * list.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import kotlinx.coroutines.flow.FlowCollector

class AllFoldersWithUnreadCountCollector(
    private val model: PinViewModel
) : FlowCollector<List<PinFolder>> {
    override suspend fun emit(value: List<PinFolder>) {
        model._allFoldersWithUnreadCount.value = value
    }
}
