/*
 * Key function that ignores its argument and always returns null.
 */
package com.zoho.cliq.chatclient.ui.pin

object NoItemKey : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
