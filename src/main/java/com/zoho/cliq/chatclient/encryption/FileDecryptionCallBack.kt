/*
 * Callbacks reporting the start, success or failure of a file decryption.
 */
package com.zoho.cliq.chatclient.encryption

interface FileDecryptionCallBack {
    fun onSuccess()
    fun onFailure()
    fun onStarted()
}
