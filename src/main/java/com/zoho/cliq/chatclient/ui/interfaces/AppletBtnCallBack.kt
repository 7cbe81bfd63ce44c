/*
 * Receives a function execution response with its message source and tag, all nullable.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface AppletBtnCallBack {

    fun handleFunctionExecutionResponse(
        response: Any?,
        messageSource: Any?,
        tag: String?
    )
}
