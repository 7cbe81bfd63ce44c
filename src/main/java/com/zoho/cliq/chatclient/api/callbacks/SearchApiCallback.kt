/*
 * Single callback that reports a successful load for the given search term.
 */
package com.zoho.cliq.chatclient.api.callbacks

interface SearchApiCallback {
    fun onLoadSuccessful(searchTerm: String)
}
