/*
 * Passes every upstream list of pins with categories through toPinItemList and forwards the result
 * downstream, one output per input, in the same order.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import com.zoho.cliq.chatclient.local.mappers.toPinItemList
import kotlinx.coroutines.flow.FlowCollector

internal class PinRepositoryGetAllPinnedChatsWithCategoryInlinedMapCollector(
	private val downstream: FlowCollector<List<PinItem>>,
) : FlowCollector<List<PinItemAndPinCategory>> {
	override suspend fun emit(value: List<PinItemAndPinCategory>) {
		downstream.emit(toPinItemList(value))
	}
}
