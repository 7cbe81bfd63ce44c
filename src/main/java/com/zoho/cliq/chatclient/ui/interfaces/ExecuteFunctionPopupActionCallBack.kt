/*
 * Offers three popup outcomes: run the function with location, run it without location, or cancel.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface ExecuteFunctionPopupActionCallBack {
    fun executeWithLocation()
    fun executeWithOutLocation()
    fun cancelFunctionExecution()
}
