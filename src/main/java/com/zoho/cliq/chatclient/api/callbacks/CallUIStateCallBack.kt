package com.zoho.cliq.chatclient.api.callbacks

/**
 * onLoading starts an untimed loader, so a terminal callback must always follow it.
 */
interface CallUIStateCallBack {
    fun onSuccess()
    fun onFailure()
    fun onComplete(isSuccess: Boolean)

    /**
     * Start loader without any time out
     * when onFailure() or onSuccess() or onComplete() called..hide loader
     */
    fun onLoading()
}
