/*
 * Callback fired when an animoji with the given id has loaded.
 */
package com.zoho.cliq.chatclient.utils.animojiutil

interface AnimojiListener {
    fun onAnimojiLoaded(id: String?)
}
