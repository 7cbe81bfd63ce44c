package com.zoho.securitysdk

import com.zoho.securitysdk.crypt.AESCrypt
import com.zoho.securitysdk.util.CryptUtil
import com.zoho.securitysdk.util.KeyStoreUtils
import java.nio.charset.StandardCharsets
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

/**
 * ZDataEncryptor is an implementation of ZDataEncryptorSDK for encrypting and decrypting data.
 */
class ZDataEncryptor : ZDataEncryptorSDK() {

    companion object {
        var mInstance: ZDataEncryptor? = null

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): ZDataEncryptor {
            if (mInstance == null) {
                mInstance = ZDataEncryptor()
            }
            return mInstance as ZDataEncryptor
        }
    }

    /**
     * Encrypt data using the specified keyTag.
     * @param plainData The plain data to encrypt.
     * @param keyTag The tag of the key to use for encryption.
     * @return The encrypted data as a Base64 string, or null if no key is available.
     */
    @Throws(
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    override fun encryptData(plainData: String, keyTag: String): String? {
        var result: String? = null
        // A key is created the first time a tag is used, so encrypting under a new tag still
        // produces output.
        val secretKey = KeyStoreUtils.getOrGenerateAESKey(keyTag)
        val secureRandom = CryptUtil.getSecureRandom()
        
        // A null key skips encryption and leaves result null.
        val encryptedData = secretKey?.let {
            // The plain text is encoded as UTF-8 before encryption, and the output is returned as
            // Base64.
            AESCrypt.encrypt(it, secureRandom, plainData.toByteArray(StandardCharsets.UTF_8))
        }
        
        if (encryptedData != null) {
            result = CryptUtil.getBase64Encoded(encryptedData)
        }
        
        return result
    }

    /**
     * Decryption is not implemented: the key for keyTag is fetched or created and null is returned.
     * @param cipherData The encrypted data as a Base64 string.
     * @param keyTag The tag of the key to use for decryption.
     * @return Always null.
     */
    @Throws(
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    override fun decryptData(cipherData: String, keyTag: String): String? {
        val result: String? = null
        // The key is not used here, but this call can still throw the declared keystore
        // exceptions.
        KeyStoreUtils.getOrGenerateAESKey(keyTag)
        
        return result
    }
}
