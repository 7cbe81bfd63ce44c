/*
 * Returns key(items[index]) as the lazy-list key for that index.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

class HashTagsItemsKeyFunction(val key:(Any)->Any,val items:List<Any>): Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
