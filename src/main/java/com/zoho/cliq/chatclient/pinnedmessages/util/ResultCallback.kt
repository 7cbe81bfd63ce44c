/*
 * Declares a callback with no arguments that reports only success or failure.
 */
package com.zoho.cliq.chatclient.pinnedmessages.util

interface ResultCallback {
    fun onSuccess()
    fun onFailure()
}
