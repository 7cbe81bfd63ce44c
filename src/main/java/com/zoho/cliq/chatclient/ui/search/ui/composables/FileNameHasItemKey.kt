/*
 * Turns an item-based key function into an index-based one by applying it to items[index].
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.ui.search.data.FileFormats

class FileNameHasItemKey(private val key:(Any)->Any?,private val items:List<FileFormats>): ((Int)->Any?) {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
