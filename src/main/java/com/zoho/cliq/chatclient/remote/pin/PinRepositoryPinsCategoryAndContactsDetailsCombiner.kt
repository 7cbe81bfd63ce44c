/*
 * Bundles a pin list and its pin-with-category list into one Pair as given, without filtering them
 * or checking that they match.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory

/** Pairs the pins with their pin categories. */
internal class PinRepositoryPinsCategoryAndContactsDetailsCombiner {
	operator fun invoke(
		pins: List<PinChat>,
		pinCategories: List<PinChatAndCategory>
	): Pair<List<PinChat>, List<PinChatAndCategory>> {
		return (pins to pinCategories)
	}
}
