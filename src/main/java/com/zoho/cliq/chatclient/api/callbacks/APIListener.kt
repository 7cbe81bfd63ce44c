/*
 * Reports an API call's outcome as a code, with an optional start hook.
 */
package com.zoho.cliq.chatclient.api.callbacks

interface APIListener {
    fun onInitialize() {
    }

    fun onSuccess(code: Int, response: Any?)

    fun onFailure(code: Int)
}
