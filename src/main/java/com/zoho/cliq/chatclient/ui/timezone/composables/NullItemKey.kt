/*
 * Key function that returns null for every item it is given.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
