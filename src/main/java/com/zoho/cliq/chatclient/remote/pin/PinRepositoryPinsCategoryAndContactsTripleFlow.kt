/*
 * Presents a profile-map flow as a flow of triples that also carry a fixed pin-and-category pair.
 * Collecting subscribes the triple collector upstream, so each profile map yields exactly one
 * triple.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PinRepositoryPinsCategoryAndContactsTripleFlow(
	private val upstream: Flow<Map<String, UserProfileData>>,
	private val pair: Pair<List<PinChat>, List<PinChatAndCategory>>,
) : Flow<Triple<List<PinChat>, List<PinChatAndCategory>, Map<String, UserProfileData>>> {
	override suspend
			fun collect(collector: FlowCollector<Triple<List<PinChat>, List<PinChatAndCategory>, Map<String, UserProfileData>>>) {
		// This call suspends until the upstream completes, and each subscriber gets its own
		// collector built from the same pair.
		upstream.collect(PinRepositoryPinsCategoryAndContactsTripleCollector(
			downstream = collector,
			pair = pair,
		))
	}
}
