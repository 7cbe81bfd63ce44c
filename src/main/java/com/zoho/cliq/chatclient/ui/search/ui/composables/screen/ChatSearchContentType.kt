/*
 * Maps a list index to a content type by applying the given function to that item.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

class ChatSearchContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
