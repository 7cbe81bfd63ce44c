/*
 * Returns contentType(items[index]) for a list index; an out-of-range index throws.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

class HashTagsItemsContentTypeFunction(val contentType:(Any)->Any, val items:List<Any>): Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
