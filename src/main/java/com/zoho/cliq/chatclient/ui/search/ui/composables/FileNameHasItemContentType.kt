/*
 * Adapts an item-based content-type function to the index-based form by applying it to
 * items[index].
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.ui.search.data.FileFormats

class FileNameHasItemContentType(private val contentType:(Any)->Any?,private val items:List<FileFormats>):(Int)->Any? {
    override fun invoke(index: Int): Any? {
        return   contentType(items[index])
    }
}
