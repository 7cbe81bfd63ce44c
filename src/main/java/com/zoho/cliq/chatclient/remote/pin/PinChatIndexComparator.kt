package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinChat

/**
 * Comparator for sorting [PinChat] items by their index value in ascending order.
 *
 * Items with lower index values will appear first in the sorted list.
 *
 * Used in:
 * - [PinRepository.processPinListInner] - Sorting pinned chats
 */
class PinChatIndexComparator : Comparator<PinChat> {
    override fun compare(first: PinChat, second: PinChat): Int {
        val thread1Index = first.index
        val thread2Index = second.index
        // Equal indexes compare as 0, so a stable sort keeps those pins in their incoming relative
        // order.
        return compareValues(thread1Index, thread2Index)
    }
}
