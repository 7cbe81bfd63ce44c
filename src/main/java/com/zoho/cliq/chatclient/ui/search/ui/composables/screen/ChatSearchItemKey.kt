/*
 * Maps a list index to a lazy-list key through the supplied key function.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

class ChatSearchItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
