/*
 * Processes the result of an encryption handshake and gates payload encryption setup for each
 * user. A successful response either signals an invalid ticket by throwing, or yields a client
 * encryption id that ZIAMCryptHandler stores for the user. An error response has its host-lookup
 * and timeout exceptions rethrown so that network failures reach the caller, while other errors
 * return quietly. Setup runs only when PayloadEncryptionUtil reports encryption enabled for the
 * user.
 */
package com.zoho.cliq.chatclient.security.network.encryption.handshake

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.security.network.ZIAMCryptHandler
import com.zoho.cliq.chatclient.security.network.encryption.PayloadEncryptionUtil
import com.zoho.cliq.chatclient.security.network.encryption.error.PayloadException
import com.zoho.payload.encryptor.IAMCryptErrorCodes
import com.zoho.payload.encryptor.model.HandshakeResponse
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ZIAMCryptHandShakeHandler {
    private const val WAF_ENCRYPTION_ID = "waf-encryption-id"
    private const val KEY_INVALID_TICKET = "Invalid Ticket"

    @Throws(PayloadException::class)
    fun handleHandShakeResponse(cliqUser: CliqUser, response: HandshakeResponse?) {
        // A null response is ignored rather than treated as a failure.
        response ?: return

        if (response.error == null) {
            if (response.response != null) {
                // The whole response is checked as text, so "Invalid Ticket" anywhere in it
                // triggers the invalid data exception.
                if (response.response?.toString()?.contains(KEY_INVALID_TICKET) == true) {
                    throw PayloadEncryptionUtil.getInvalidDataException()
                }

                val clientEncryptionId: String? = response.response?.optString(WAF_ENCRYPTION_ID)

                // A null or empty id is not stored, so an earlier stored id is left unchanged.
                if (!clientEncryptionId.isNullOrEmpty())
                    ZIAMCryptHandler.storeClientEncryptionId(cliqUser, clientEncryptionId)

            }
        } else {
            if (response.error?.error == IAMCryptErrorCodes.handshake_failrue) {
                onHandShakeFailure()
            }
            val e: Exception? = response.error?.exception
            if (e is UnknownHostException) {
                throw e
            }
            if (e is SocketTimeoutException) {
                throw e
            }

        }

    }


    fun onHandShakeFailure() {
    }

    @JvmStatic
    fun setUpPayloadEncryption(cliqUser: CliqUser) {
        if(PayloadEncryptionUtil.isPayloadEncryptionEnabled(cliqUser)) {
            setUpPayloadEncryptionInternal(cliqUser)
        }
    }

    private fun setUpPayloadEncryptionInternal(cliqUser: CliqUser) {
        restrictActionForPayloadEncryptedOrg()
    }

    private fun restrictActionForPayloadEncryptedOrg() {
    }
}
