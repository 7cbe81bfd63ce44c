package com.zoho.securitysdk.util

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.io.IOException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.RSAKeyGenParameterSpec

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import java.security.cert.CertificateException

/**
 * Utility for managing Android Keystore keys for AES and RSA encryption.
 */
object KeyStoreUtils {

    /**
     * The same provider serves lookups and generation, so keys generated here are found by
     * getKeyStore().
     */
    private const val KEYSTORE_PROVIDER = "AndroidKeyStore"

    /**
     * Checks if a key with the given alias exists in the Keystore.
     */
    fun isKeyAvailable(keyAlias: String): Boolean =
        getKeyStore().containsAlias(keyAlias)

    /**
     * Generates a new AES/GCM key in the Keystore.
     */
    fun generateAESKey(keyAlias: String): SecretKey? {
        return try {
            // Returns null rather than the existing key when the alias is taken.
            // getOrGenerateAESKey returns either one.
            if (isKeyAvailable(keyAlias)) return null

            // GCM with no padding. Randomized encryption is off, so the keystore accepts an IV
            // supplied by the caller.
            val keyGenSpec = KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(false)
                .build()

            val generator =
                KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER)
            generator.init(keyGenSpec)
            generator.generateKey()
        } catch (e: Exception) {
            // Any failure, including a missing provider or a spec the device rejects, yields null.
            null
        }
    }

    /**
     * Generates a new RSA key pair in the Keystore.
     */
    fun generateRSAKey(keyAlias: String): PublicKey? {
        return try {
            // 2048-bit RSA with public exponent 65537 (F4), using OAEP with SHA-256.
            val keyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA,
                KEYSTORE_PROVIDER
            )

            // Specify the parameters using KeyGenParameterSpec.Builder
            keyPairGenerator.initialize(
                KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setAlgorithmParameterSpec(
                        RSAKeyGenParameterSpec(
                            2048,
                            RSAKeyGenParameterSpec.F4
                        )
                    )
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setRandomizedEncryptionRequired(false)
                    .build()
            )

            // Generate the key pair
            val keyPair = keyPairGenerator.generateKeyPair()

            // Only publicKey is returned. The private half stays under keyAlias and is read back
            // through getRSAPrivateKey.
            val publicKey = keyPair.public
            val privateKey = keyPair.private

            // Return public key
            publicKey

        } catch (e: Exception) {
            // Log error message for debugging
            Log.e("Keystore", "Error generating key: ${e.message}")
            // Failures are logged and yield null, so callers must check for null.
            null
        }
    }

    /**
     * Retrieves an AES key from the Keystore.
     */
    fun getAESKey(keyAlias: String): SecretKey? =
        getKeyStore().getKey(keyAlias, null) as SecretKey?

    /**
     * Retrieves an existing AES key or generates a new one if it doesn't exist.
     */
    fun getOrGenerateAESKey(keyAlias: String): SecretKey? =
        if (isKeyAvailable(keyAlias)) getAESKey(keyAlias) else generateAESKey(keyAlias)

    /**
     * Retrieves the RSA public key from the Keystore.
     */
    fun getRSAPublicKey(keyAlias: String): PublicKey =
        getKeyStore().getCertificate(keyAlias).publicKey

    /**
     * Retrieves the RSA private key from the Keystore.
     */
    fun getRSAPrivateKey(keyAlias: String): PrivateKey =
        getKeyStore().getKey(keyAlias, null) as PrivateKey

    /**
     * Loads and returns the Android Keystore instance.
     */
    private fun getKeyStore(): KeyStore =
        KeyStore.getInstance(KEYSTORE_PROVIDER).apply {
            try {
                // AndroidKeyStore takes no stream or password. load(null) must run before
                // containsAlias, getKey or getCertificate, and each call builds and loads a new
                // instance.
                load(null)
            } catch (e: IOException) {
                // Checked load failures are rethrown unchecked, so the public methods declare no
                // checked exceptions.
                throw RuntimeException("Failed to load keystore", e)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException("Failed to load keystore", e)
            } catch (e: CertificateException) {
                throw RuntimeException("Failed to load keystore", e)
            }
        }
}
