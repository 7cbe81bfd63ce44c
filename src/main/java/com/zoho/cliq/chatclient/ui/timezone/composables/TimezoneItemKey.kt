/*
 * Turns an item-based key function into an index-based one by looking up items[index].
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

class TimezoneItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
