package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinChat

/** A comparator to order pins by their `index` in ascending order. */
internal class PinRepositoryPinsByCategoryIdComparator : Comparator<PinChat> {
	/**
	 * Equal indexes compare as 0, so a stable sort keeps their incoming order.
	 */
	override fun compare(a: PinChat, b: PinChat): Int {
		return compareValues(a.index, b.index)
	}
}
