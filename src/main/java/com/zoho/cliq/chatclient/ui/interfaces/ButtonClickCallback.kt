/*
 * Reports only whether an API fetch succeeded, as one Boolean.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface ButtonClickCallback {
    fun onApiFetched(isSuccess: Boolean)
}
