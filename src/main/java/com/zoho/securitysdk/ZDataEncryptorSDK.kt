package com.zoho.securitysdk

/**
 * Encrypts and decrypts text under a keystore key named by a tag.
 */
abstract class ZDataEncryptorSDK {
    abstract fun encryptData(plainData: String, keyTag: String): String?
    abstract fun decryptData(cipherData: String, keyTag: String): String?
}
