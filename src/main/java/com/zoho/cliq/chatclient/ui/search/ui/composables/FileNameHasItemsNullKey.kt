/*
 * Key function that returns null for every item it is given.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

object FileNameHasItemsNullKey:(Any)->Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
