/*
 * Maps an index to the key of items[index]; an out-of-range index throws.
 */
package com.zoho.cliq.chatclient.ui.pin

class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return this.key(this.items[index])
    }
}
