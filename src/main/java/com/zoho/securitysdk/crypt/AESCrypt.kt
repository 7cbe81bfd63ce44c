/*
 * Wraps javax.crypto AES in GCM mode with a 128-bit authentication tag. Encryption output is the
 * IV followed by the ciphertext and tag. The two decrypt overloads that take CMSFProperties expect
 * that layout and skip the leading ivSize bytes. The overload that takes raw key bytes and an
 * algorithm instead takes ciphertext without the IV prefix and throws WMSSecurityException on
 * failure, whereas the other entry points return null.
 */
package com.zoho.securitysdk.crypt

import com.zoho.securitysdk.pns.WMSSecurityException
import com.zoho.securitysdk.util.CryptUtil
import com.zoho.securitysdk.util.Log

import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Performs AES-GCM encryption and decryption.
 */
object AESCrypt {

    /**
     * Tag length in bits, as GCMParameterSpec expects. 128 bits means 16 tag bytes are appended to
     * every ciphertext.
     */
    private const val AUTHENTICATION_TAG = 128

    /**
     * Wraps the raw bytes as an AES key. Any failure, such as an empty key array, ends in null.
     */
    fun encrypt(key: ByteArray, iv: ByteArray, data: ByteArray?): ByteArray? {
        try {
            return encrypt(SecretKeySpec(key, "AES"), iv, data)
        } catch (e: java.lang.Exception) {

        }
        return null
    }

    fun encrypt(key: SecretKey, iv: ByteArray, data: ByteArray?): ByteArray? {
        try {
            val cipher = getCipher(key, Cipher.ENCRYPT_MODE, iv)
            // getCipher returns null when no cipher instance could be created, and the result is
            // then null as well.
            val cipherData = cipher?.doFinal(data)
            return cipherData?.let {
                concatCipherText(it, iv)
            }
        } catch (e: Exception) {

        }
        return null
    }

    private fun concatCipherText(cipherText: ByteArray, iv: ByteArray): ByteArray {
        // Builds the buffer as the IV followed by the ciphertext. With a 12-byte IV and 5
        // plaintext bytes, GCM output is 5 + 16 = 21 bytes, so the result is 33 bytes.
        val cipherTextWithIv = ByteBuffer.allocate(iv.size + cipherText.size)
        cipherTextWithIv.put(iv)
        cipherTextWithIv.put(cipherText)
        return cipherTextWithIv.array()
    }

    internal fun getCipher(
        secretKeySpec: SecretKey, cipherMode: Int, iv: ByteArray
    ): Cipher? {
        // Each of the four caught exception types is logged, not rethrown.
        var cipher: Cipher? = null
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmParameterSpec = GCMParameterSpec(AUTHENTICATION_TAG, iv)
            cipher?.init(cipherMode, secretKeySpec, gcmParameterSpec)
        } catch (e: NoSuchPaddingException) {
            Log.e(e.localizedMessage)
        } catch (e: NoSuchAlgorithmException) {
            Log.e(e.localizedMessage)
        } catch (e: InvalidAlgorithmParameterException) {
            Log.e(e.localizedMessage)
        } catch (e: InvalidKeyException) {
            Log.e(e.localizedMessage)
        }
        return cipher
    }

    @Throws(WMSSecurityException::class)
    fun decrypt(
        key: ByteArray?,
        iv: ByteArray?,
        algorithmType: AlgorithmType.CMSFAlgorithm?,
        encData: ByteArray?
    ): ByteArray {
        try {
            // A null algorithm falls back to AES_DEFAULT, whose algorithm and mode names form the
            // transformation string.
            val cmsfAlgorithm: AlgorithmType.CMSFAlgorithm = algorithmType ?: AlgorithmType.CMSFAlgorithm.AES_DEFAULT
            val encryptionMode = cmsfAlgorithm.getMode()
            val algo: String = cmsfAlgorithm.getAlgorithm()
            val secretKeySpec = SecretKeySpec(key, algo)
            val gcmParameterSpec = GCMParameterSpec(AUTHENTICATION_TAG, iv)
            val cipher = Cipher.getInstance("$algo/$encryptionMode/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, gcmParameterSpec)
            // encData must hold only the ciphertext and tag, because the IV arrives separately.
            // Any failure, including a tag mismatch, is rethrown as WMS_SEC_206.
            return cipher.doFinal(encData)
        } catch (e: java.lang.Exception) {
            throw WMSSecurityException(
                WMSSecurityException.ErrorResponse.WMS_SEC_206,
                e.message
            )
        }
    }

    fun decrypt(
        keySpec: SecretKey,
        iv: ByteArray?,
        encData: ByteArray,
        algorithmProperties: AlgorithmType.CMSFProperties
    ): ByteArray? {
        try {
            val gcmParameterSpec =
                GCMParameterSpec(algorithmProperties.authenticationTag, iv)
            val cipher = Cipher.getInstance("AES/${algorithmProperties.encMode}/NoPadding")
            cipher.init(
                Cipher.DECRYPT_MODE,
                keySpec,
                gcmParameterSpec
            )
            // Decrypts from offset ivSize to the end, skipping the IV prefix written by encrypt.
            // For example, 33 bytes with ivSize 12 pass 21 bytes, which leave 5 plaintext bytes
            // once the tag checks out.
            return cipher.doFinal(
                encData,
                algorithmProperties.ivSize,
                encData.size - algorithmProperties.ivSize
            )
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * Reads the IV from the start of the decoded bytes, then passes the whole array to the
     * overload above, which skips that prefix again.
     */
    fun decrypt(
        cipherText: String,
        key: SecretKey,
        algorithmProperties: AlgorithmType.CMSFProperties
    ): String? {
        val decodedBytes = CryptUtil.getBase64Decoded(cipherText)
        val wrapped = ByteBuffer.wrap(decodedBytes)
        val iv = ByteArray(algorithmProperties.ivSize)
        wrapped.get(iv, 0, algorithmProperties.ivSize)
        val decryptedText = decrypt(key, iv, decodedBytes, algorithmProperties)
        decryptedText?.let {
            // Returns the plaintext Base64-encoded rather than as text, so callers must decode it
            // themselves.
            return CryptUtil.getBase64Encoded(it)
        }
        return null
    }
}
