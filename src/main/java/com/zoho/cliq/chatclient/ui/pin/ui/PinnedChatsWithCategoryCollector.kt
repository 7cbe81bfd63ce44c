/*
 * Writes each emitted pin list into the view model's pins-with-categories state, replacing the
 * previous list.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import kotlinx.coroutines.flow.FlowCollector

class PinnedChatsWithCategoryCollector(
    private val model: PinViewModel
) : FlowCollector<List<PinItem>> {
    override suspend fun emit(value: List<PinItem>) {
        model._pinsWithCategories.value = value
    }
}
