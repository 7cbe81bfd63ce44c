/*
 * Maps a list index to key(items[index]); an index outside items throws.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

class FromToChipItemsKeyFunction(private val key:(Any)->Any, private val items:List<Any>): Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
