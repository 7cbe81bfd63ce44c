/*
 * Applies the key function to items[index], exactly as ResultItemKey does; an out-of-range index
 * throws.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

private class ResultItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
