/*
 * A function object that ignores its argument and always returns null.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

private object NullContentKey : (Any?) -> Nothing? {
    override operator fun invoke(it: Any?): Nothing? = null
}
