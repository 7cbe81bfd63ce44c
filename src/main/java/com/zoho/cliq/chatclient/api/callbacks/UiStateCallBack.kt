/*
 * UI state callback with onLoading and onComplete. onComplete takes a success flag and optional
 * data that defaults to null.
 */
package com.zoho.cliq.chatclient.api.callbacks

interface UiStateCallBack {

    fun onLoading()
    fun onComplete(isSuccess: Boolean, data: Any? = null)

}
