/*
 * Reports a result: success with no data, or failure with its exception.
 */
package com.zoho.cliq.chatclient.api.callbacks

interface APIResultCallBack {

    fun onSuccess()

    fun onFailure(ex: Exception)
}
