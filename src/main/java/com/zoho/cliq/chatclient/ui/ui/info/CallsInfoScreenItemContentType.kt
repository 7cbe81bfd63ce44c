/*
 * Adapts an item-based content-type function into an index-based one by looking up the item in
 * items first.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import com.zoho.cliq.chatclient.calls.domain.entities.CallsData

internal class CallsInfoScreenItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<CallsData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
