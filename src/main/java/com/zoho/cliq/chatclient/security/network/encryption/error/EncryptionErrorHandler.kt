/*
 * Reports encryption and decryption failures by logging their stack traces under the tag
 * "ZohoCliq". Network failures from the other-error path are rethrown instead, so callers still
 * see them.
 */
package com.zoho.cliq.chatclient.security.network.encryption.error

import android.util.Log
import com.zoho.payload.encryptor.ZIAMCryptException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object EncryptionErrorHandler {

    private const val ERROR_TAG = "ZIAMCryptException"
    private const val ERROR_TAG_OTHER = "ZIAMCryptOtherException"

    fun onEncryptionDecryptionError(e: ZIAMCryptException) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }

    /**
     * UnknownHostException and SocketTimeoutException go back to the caller; any other exception
     * is only logged and swallowed.
     */
    fun onOtherEncryptionDecryptionError(e: Exception) {
      if (e is UnknownHostException){
          throw e
      }
        if (e is SocketTimeoutException){
          throw  e

      }
        Log.e("ZohoCliq",Log.getStackTraceString(e))
        return
    }
}
