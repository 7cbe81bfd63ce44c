package com.zoho.securitysdk.crypt

/**
 * The text to encrypt (or the Base64 cipher text to decrypt), its key and, for encryption, an
 * optional IV.
 */
class AESProperty(
    val text: String,
    val keyType: AESKeyType,
    val iv: ByteArray? = null
)
