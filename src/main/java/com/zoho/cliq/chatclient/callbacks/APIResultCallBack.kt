/*
 * Completion callback: onSuccess carries nothing, while onFailure passes the exception.
 */
package com.zoho.cliq.chatclient.callbacks

interface APIResultCallBack {
    fun onSuccess()
    fun onFailure(ex: Exception)
}
