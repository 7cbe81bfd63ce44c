/*
 * Key selector that returns null for every item it receives.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
