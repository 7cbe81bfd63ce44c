/*
 * Turns a per-item content-type function into an index-based one by applying it to items[index].
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

private class ResultItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
