/*
 * Builds each row's LazyList key by passing the index and its item to key.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

/**
 * key parameter for LazyList
 */
internal class BulletedListKey(
    private val key: (index: Int, item: String) -> Any,
    private val items:List<String>
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(
            index,
            items[index]
        )
    }
}
