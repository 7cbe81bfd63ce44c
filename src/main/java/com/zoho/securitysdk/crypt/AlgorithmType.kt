package com.zoho.securitysdk.crypt

object AlgorithmType {

    /**
     * Cipher settings of data encrypted by the SDK: GCM with a 128-bit tag and a 12-byte IV
     * written before the cipher text.
     */
    enum class CMSFProperties(val encMode: String, val authenticationTag: Int, val ivSize: Int) {
        AES_DATA_ENCRYPTOR("GCM", 128, 12)
    }

    enum class CMSFAlgorithm(private val algorithm: String, private val mode: String) {
        AES_DEFAULT("AES", "GCM"),

        /**
         * PNS payloads: an AES key, wrapped by the receiver's RSA key, encrypts the payload.
         */
        DEFAULT_PAYLOAD_ENCRYPTION("AES", "GCM");

        fun getAlgorithm(): String = algorithm
        fun getMode(): String = mode
    }
}
