/*
 * Attaches one pin-and-category value, fixed at construction, to every user-profile map that
 * arrives and emits the two downstream as a Pair, so every profile update reuses the same pins.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import kotlinx.coroutines.flow.FlowCollector

internal class PinRepositoryPinsAndUserDetailsCollector(
	private val downstream: FlowCollector<Pair<PinChatAndCategory,
			Map<String, UserProfileData>>>,
	private val pins: PinChatAndCategory,
) : FlowCollector<Map<String, UserProfileData>> {
	override suspend fun emit(value: Map<String, UserProfileData>) {
		downstream.emit(Pair(pins, value))
	}
}
