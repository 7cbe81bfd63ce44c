/*
 * Declares a callback with no arguments that reports only success or failure.
 */
package com.zoho.cliq.chatclient.pinnedmessages.util

interface PinResultCallback {
    fun onSuccess()
    fun onFailure()
}
