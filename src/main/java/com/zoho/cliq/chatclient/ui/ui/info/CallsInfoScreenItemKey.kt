/*
 * Adapts an item-based key function into an index-based one; each index must lie within items.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import com.zoho.cliq.chatclient.calls.domain.entities.CallsData

internal class CallsInfoScreenItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<CallsData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
