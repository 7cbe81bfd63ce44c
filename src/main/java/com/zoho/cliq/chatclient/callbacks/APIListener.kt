/*
 * Result callback that carries an integer code; onInitialize has an empty default, so implementers
 * may skip it.
 */
package com.zoho.cliq.chatclient.callbacks

interface APIListener {

    fun onSuccess(code: Int, response: Any)

    fun onFailure(code: Int)

    fun onInitialize() {

    }
}
