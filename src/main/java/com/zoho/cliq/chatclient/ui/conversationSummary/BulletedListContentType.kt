/*
 * Every row gets a null content type; an out-of-range index throws at the lookup.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

/**
 * contentType parameter for LazyList
 */
internal class BulletedListContentType(
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
