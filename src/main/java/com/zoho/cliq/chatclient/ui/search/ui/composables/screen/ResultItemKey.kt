/*
 * Turns a per-item key function into an index-based one by applying it to items[index].
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

private class ResultItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
