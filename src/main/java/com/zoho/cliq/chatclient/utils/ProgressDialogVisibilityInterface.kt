package com.zoho.cliq.chatclient.utils

/**
 * Lets SDK operations show and hide the caller's progress dialog around a request.
 */
interface ProgressDialogVisibilityInterface {
    fun show()
    fun dismiss()
}
