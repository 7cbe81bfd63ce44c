/*
 * Adapts an item-based content-type function to the index-based form by looking up items[index]
 * first.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

class TimezoneItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
