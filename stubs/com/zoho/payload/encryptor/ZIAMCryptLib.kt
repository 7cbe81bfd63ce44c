// Stand-in for the payload encryptor (com.zoho.payload.encryptor.ZIAMCryptLib): AES-GCM with a fresh key a payload, the key sent
// as the header in the clear (no server key exchange runs, so no handshake comes back).
package com.zoho.payload.encryptor

import android.content.Context
import com.zoho.payload.encryptor.model.ZCryptConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import java.io.ByteArrayInputStream
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Base64
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object ZIAMCryptLib {
    private const val IV_BYTES = 12
    private val random = SecureRandom()

    @JvmStatic
    @Throws(ZIAMCryptException::class)
    fun encryptPayload(context: Context, config: ZCryptConfig, plainText: String): EncryptedDataWithHandshake {
        val key = newKey()
        return EncryptedDataWithHandshake(EncryptedData(encrypt(key, plainText.toByteArray()), header(key)), null)
    }

    @JvmStatic
    @Throws(ZIAMCryptException::class)
    fun encryptPayload(context: Context, config: ZCryptConfig, params: Map<String, Any>): EncryptedDataMapWithHandshake {
        val key = newKey()
        val encrypted = params.mapValues { encrypt(key, it.value.toString().toByteArray()) }
        return EncryptedDataMapWithHandshake(EncryptedDataMap(encrypted, header(key)), null)
    }

    @JvmStatic
    @Throws(ZIAMCryptException::class)
    fun encryptMultiPartData(context: Context, config: ZCryptConfig, body: MultipartBody): EncryptedRequestBodyWithParamsAndHandshake =
        encryptMultiPartDataWithParams(context, config, null, body)

    @JvmStatic
    @Throws(ZIAMCryptException::class)
    fun encryptMultiPartDataWithParams(
        context: Context, config: ZCryptConfig, query: String?, body: MultipartBody
    ): EncryptedRequestBodyWithParamsAndHandshake {
        val key = newKey()
        val buffer = Buffer()
        body.writeTo(buffer)
        val encryptedBody = encrypt(key, buffer.readByteArray()).toRequestBody(body.contentType().toString().toMediaTypeOrNull())
        val params = query?.let { encrypt(key, it.toByteArray()) }
        return EncryptedRequestBodyWithParamsAndHandshake(EncryptedRequestBodyWithParams(encryptedBody, params, header(key)), null)
    }

    /** Decrypts bytes (IV then cipher text) with the key the header carries. */
    @JvmStatic
    @Throws(ZIAMCryptException::class)
    fun decryptData(context: Context, config: ZCryptConfig, data: ByteArray, header: String): ByteArray {
        try {
            val key = SecretKeySpec(Base64.getDecoder().decode(header.trim()), "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, data, 0, IV_BYTES))
            return cipher.doFinal(data, IV_BYTES, data.size - IV_BYTES)
        } catch (e: GeneralSecurityException) {
            throw ZIAMCryptException("decryption failed", e)
        } catch (e: IllegalArgumentException) {
            throw ZIAMCryptException("bad key or data", e)
        }
    }

    /** Encrypted (Base64) text of gzip-compressed data: decrypted, then unzipped, as UTF-8. */
    @JvmStatic
    @Throws(ZIAMCryptException::class)
    fun decryptAndDecompress(context: Context, config: ZCryptConfig, data: String, header: String): String =
        gunzip(decryptData(context, config, Base64.getMimeDecoder().decode(data), header))

    /** Gzip bytes unzipped to text. */
    @JvmStatic
    @Throws(ZIAMCryptException::class)
    fun decompress(data: ByteArray): String = gunzip(data)

    private fun gunzip(data: ByteArray): String {
        try {
            return GZIPInputStream(ByteArrayInputStream(data)).use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (e: Exception) {
            throw ZIAMCryptException("not gzip data", e)
        }
    }

    private fun newKey(): SecretKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()

    private fun header(key: SecretKey): String = Base64.getEncoder().encodeToString(key.encoded)

    private fun encrypt(key: SecretKey, plain: ByteArray): String {
        try {
            val iv = ByteArray(IV_BYTES).also { random.nextBytes(it) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
            return Base64.getEncoder().encodeToString(iv + cipher.doFinal(plain))
        } catch (e: GeneralSecurityException) {
            throw ZIAMCryptException("encryption failed", e)
        }
    }
}
