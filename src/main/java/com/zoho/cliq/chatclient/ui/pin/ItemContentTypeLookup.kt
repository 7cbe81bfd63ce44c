/*
 * Maps an index to the content type of items[index]; an out-of-range index throws.
 */
package com.zoho.cliq.chatclient.ui.pin

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
