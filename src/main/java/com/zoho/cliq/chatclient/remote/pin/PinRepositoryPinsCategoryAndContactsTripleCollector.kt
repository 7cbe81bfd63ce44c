/*
 * Extends each incoming user-profile map into a Triple with the pin list and category list held
 * since construction, so downstream receives all three together.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import kotlinx.coroutines.flow.FlowCollector

internal class PinRepositoryPinsCategoryAndContactsTripleCollector(
	private val downstream: FlowCollector<Triple<List<PinChat>, List<PinChatAndCategory>, Map<String, UserProfileData>>>,
	private val pair: Pair<List<PinChat>, List<PinChatAndCategory>>,
) : FlowCollector<Map<String, UserProfileData>> {
	override suspend fun emit(value: Map<String, UserProfileData>) {
		// The same pair is reused for every emission; only the profile map changes from one triple
		// to the next.
		downstream.emit(Triple(pair.first, pair.second, value))
	}
}
