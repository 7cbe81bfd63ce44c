package com.zoho.securitysdk.pns

import com.zoho.securitysdk.crypt.AESCrypt
import com.zoho.securitysdk.crypt.AlgorithmType
import com.zoho.securitysdk.crypt.RSACrypt
import com.zoho.securitysdk.util.CryptUtil
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.KeyGenerator

/**
 * Encrypts push payloads for an entity: a fresh AES key encrypts the payload and the receiver's
 * RSA public key wraps that key.
 */
internal class PNSProcessor {

    fun encrypt(
        payload: ByteArray,
        entityID: String,
        algorithm: AlgorithmType.CMSFAlgorithm,
        version: Int,
        publicKey: PublicKey
    ): WMSSecureMessage {
        val keyGenerator = KeyGenerator.getInstance(algorithm.getAlgorithm())
        keyGenerator.init(256)
        val key = keyGenerator.generateKey()
        val iv = CryptUtil.getSecureRandom()
        val cipher = AESCrypt.getCipher(key, javax.crypto.Cipher.ENCRYPT_MODE, iv)!!
        return WMSSecureMessage(
            version,
            algorithm.name,
            entityID,
            CryptUtil.getBase64Encoded(RSACrypt.encrypt(publicKey, key.encoded)),
            CryptUtil.getBase64Encoded(iv),
            CryptUtil.getBase64Encoded(cipher.doFinal(payload))
        )
    }

    /**
     * Null when the message is for another entity (a null entityID takes any). A message that
     * can't be read or decrypted throws WMS_SEC_206.
     */
    @Throws(WMSSecurityException::class)
    fun decrypt(message: WMSSecureMessage, entityID: String?, privateKey: PrivateKey?): String? {
        val plain: ByteArray
        try {
            if (entityID != null && entityID != message.entityID) return null
            val algorithm = AlgorithmType.CMSFAlgorithm.valueOf(message.algorithm)
            val key = RSACrypt.decrypt(privateKey!!, CryptUtil.getBase64Decoded(message.wrappedKey))
            plain = AESCrypt.decrypt(
                key,
                CryptUtil.getBase64Decoded(message.iv),
                algorithm,
                CryptUtil.getBase64Decoded(message.data)
            )
        } catch (e: Exception) {
            throw WMSSecurityException(WMSSecurityException.ErrorResponse.WMS_SEC_206, e.message)
        }
        return String(plain, Charsets.UTF_8)
    }
}
