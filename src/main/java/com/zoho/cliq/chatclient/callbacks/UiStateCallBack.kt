/*
 * Signals loading start, then completion with a success flag and optional data.
 */
package com.zoho.cliq.chatclient.callbacks

interface UiStateCallBack {
    fun onLoading()
    fun onComplete(isSuccess:Boolean, data:Any?=null)
}
