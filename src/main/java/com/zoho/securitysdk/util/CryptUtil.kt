/*
 * Turns passwords, Base64 text and key descriptors into AES and RSA key material. Passwords become
 * 256-bit keys through PBKDF2 with HMAC-SHA256 and a Base64 salt, and the Base64 helpers use
 * NO_WRAP so encoded text has no line breaks. getSecureRandom and concatCipherText let callers put
 * a random IV in front of ciphertext. getAESKey picks an AES key from an AESKeyType, and the RSA
 * parsers rethrow any failure as WMSSecurityException.
 */
package com.zoho.securitysdk.util

import android.util.Base64

import com.zoho.securitysdk.crypt.AESKeyType
import com.zoho.securitysdk.pns.WMSSecurityException

import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

internal object CryptUtil {
    private const val PBKDF2KEY_ITERATION_COUNT: Int = 100000
    private const val PBKDF2KEY_LENGTH: Int = 256
    /**
     * Length in bytes of each array that getSecureRandom returns.
     */
    val KEY_SIZE: Int = 12
    /**
     * The salt must be non-null Base64 text, or the !! throws; a missing algorithm or a rejected
     * spec gives null, and success gives 32 bytes (256 bits).
     */
    internal fun generatePBKDF2Key(inputPassword: String,salt:String?):  ByteArray? {

                val pwd = inputPassword.toCharArray()
                val base64DecodeSalt = getBase64Decoded(salt!!)
                val spec = PBEKeySpec(pwd, base64DecodeSalt, PBKDF2KEY_ITERATION_COUNT, PBKDF2KEY_LENGTH)
                return try {
                    val f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    val key = f.generateSecret(spec)
                    val eKey = key.encoded
                    eKey
                } catch (e: NoSuchAlgorithmException) {
                    null
                } catch (e: InvalidKeySpecException) {
                    null
                }

    }
    internal fun getBase64Encoded(byteArray: ByteArray): String {
        return Base64.encode(byteArray,Base64.NO_WRAP).toString(Charsets.UTF_8)
    }


    internal fun getBase64Decoded(encodedString:String): ByteArray {
        return  Base64.decode(encodedString, Base64.NO_WRAP)
    }

    /**
     * The output is iv followed by cipherText in one exactly sized array; a 12-byte iv and 20-byte
     * ciphertext give 32 bytes, with the ciphertext starting at offset 12.
     */
    internal fun concatCipherText(iv:ByteArray,cipherText:ByteArray):ByteArray{
        val byteBuffer: ByteBuffer =
            ByteBuffer.allocate(iv.size + cipherText.size)
        byteBuffer.put(iv)
        byteBuffer.put(cipherText)
        return byteBuffer.array()

    }

    internal fun getSecureRandom():ByteArray{
        val secureRandom = SecureRandom()
        val iv = ByteArray(KEY_SIZE)
        secureRandom.nextBytes(iv)
        return iv

    }

    /**
     * With an alias set, only a key present in the keystore is returned, and otherwise the
     * getKeySpec value; without an alias, raw bytes win over the Base64 string, which wins over
     * that spec.
     */
    internal fun getAESKey(aesKeyType: AESKeyType): SecretKey? {
        var aesKey: SecretKey? = aesKeyType.getKeySpec()

        if (aesKeyType.getKeyAlias() != null) {
            if (KeyStoreUtils.isKeyAvailable(aesKeyType.getKeyAlias()!!)) {
                return KeyStoreUtils.getAESKey(aesKeyType.getKeyAlias()!!)
            }
        } else {
            if (aesKeyType.getKeyArray() != null) {
                return SecretKeySpec(aesKeyType.getKeyArray(), "AES")
            }

            if (aesKeyType.getKeyString() != null) {
                val keyArray = getBase64Decoded(aesKeyType.getKeyString()!!)
                aesKey = SecretKeySpec(keyArray, "AES")
            }
        }

        return aesKey
    }

    /**
     * Null input gives null; any Base64 or PKCS#8 parse failure becomes WMS_SEC_212.
     */
    fun getPrivateKeyFromString(privateKey: String?): PrivateKey? {
        privateKey ?: return null
        try {
            val keyBytes = Base64.decode(privateKey, Base64.NO_WRAP)
            val spec = PKCS8EncodedKeySpec(keyBytes)
            val kf = KeyFactory.getInstance("RSA")
            return kf.generatePrivate(spec)
        } catch (ex: Exception) {
            throw WMSSecurityException(WMSSecurityException.ErrorResponse.WMS_SEC_212, ex.message)
        }
    }

    /**
     * Works the same way for X.509 public keys, with failures becoming WMS_SEC_211.
     */
    fun getPublicKeyFromString(publicKey: String?): PublicKey? {
        publicKey ?: return null
        try {
            val keyBytes = Base64.decode(publicKey, Base64.NO_WRAP)
            val spec = X509EncodedKeySpec(keyBytes)
            val kf = KeyFactory.getInstance("RSA")
            return kf.generatePublic(spec)
        } catch (ex: Exception) {
            throw WMSSecurityException(WMSSecurityException.ErrorResponse.WMS_SEC_211, ex.message)
        }
    }
}
