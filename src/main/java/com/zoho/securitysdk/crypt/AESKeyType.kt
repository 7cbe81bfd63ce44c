package com.zoho.securitysdk.crypt

import javax.crypto.SecretKey

/**
 * Where an AES key comes from: a keystore alias, raw bytes, Base64 text or a key itself.
 */
class AESKeyType(
    private val keyAlias: String? = null,
    private val keyArray: ByteArray? = null,
    private val keyString: String? = null,
    private val keySpec: SecretKey? = null
) {
    fun getKeyAlias(): String? = keyAlias
    fun getKeyArray(): ByteArray? = keyArray
    fun getKeyString(): String? = keyString
    fun getKeySpec(): SecretKey? = keySpec
}
