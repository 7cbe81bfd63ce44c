/*
 * Maps each list of pins paired with categories into a list of pin items. Nothing runs until
 * collect subscribes a converting collector to the upstream flow.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PinRepositoryGetAllPinnedChatsWithCategoryInlinedMap(
	private val upstream: Flow<List<PinItemAndPinCategory>>,
) : Flow<List<PinItem>> {
	override suspend fun collect(collector: FlowCollector<List<PinItem>>) {
		upstream.collect(PinRepositoryGetAllPinnedChatsWithCategoryInlinedMapCollector(
			downstream = collector,
		))
	}
}
