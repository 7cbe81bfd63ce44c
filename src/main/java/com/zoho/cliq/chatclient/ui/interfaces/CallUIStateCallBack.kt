/*
 * Declares four UI-state callbacks: loading, success, failure, and completion with its outcome
 * flag.
 */
package com.zoho.cliq.chatclient.ui.interfaces

public interface CallUIStateCallBack {
    fun onLoading()
    fun onSuccess()
    fun onFailure()
    fun onComplete(isSuccess : Boolean)
}
