/*
 * Notifies a listener when a search load succeeds, passing the possibly null term.
 */
package com.zoho.cliq.chatclient.callbacks

interface SearchApiCallback {
    fun onLoadSuccessful(searchTerm:String?)
}
