/*
 * Holds a payload-encryption error as a code plus a readable message. The companion supplies the
 * code strings and, for encryption, decryption and invalid data, a matching message string.
 */
package com.zoho.cliq.chatclient.security.network.encryption.error

data class EncryptionErrorData(val errorCode : String,val errorMessage : String){

    companion object {
        const val PAYLOAD_ENCRYPTION_ERROR = "PAYLOAD_ENCRYPTION_ERROR"
        const val PAYLOAD_DECRYPTION_ERROR = "PAYLOAD_DECRYPTION_ERROR"
        const val PAYLOAD_INVALID_DATA_ERROR = "PAYLOAD_INVALID_DATA_ERROR"
        const val PAYLOAD_HAND_SHAKE_ERROR = "PAYLOAD_HAND_SHAKE_ERROR"
        /**
         * Message text for failures raised while proceeding through a chain; it has no paired code
         * constant.
         */
        const val CHAIN_PROCEED = "Error occurred in chain proceed"
        const val PAYLOAD_ENCRYPTION_ERROR_MESSAGE = "Error occurred during payload encryption"
        const val PAYLOAD_DECRYPTION_ERROR_MESSAGE = "Error occurred during payload decryption"
        const val PAYLOAD_INVALID_DATA_ERROR_MESSAGE = "Error occurred in data"
    }
}
