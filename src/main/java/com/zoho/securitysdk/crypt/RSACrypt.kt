/*
 * Generates RSA key pairs and encrypts and decrypts byte arrays with them. encrypt uses the public
 * key, decrypt the private one, and both use the same OAEP parameters so the padding matches.
 */
package com.zoho.securitysdk.crypt

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * RSA-OAEP with SHA-256 (MGF1 with SHA-1, as the Android keystore does), 2048-bit keys.
 */
object RSACrypt {

    /**
     * Built once and shared by both init calls; different digests on the two sides would make
     * decrypt's padding check fail.
     */
    private val OAEP_SPEC = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)

    fun generateKeyPair(): KeyPair {
        val generator = KeyPairGenerator.getInstance("RSA")
        generator.initialize(2048)
        return generator.generateKeyPair()
    }

    fun encrypt(publicKey: PublicKey, data: ByteArray): ByteArray {
        // A fresh Cipher per call, so the object keeps no cipher state between calls.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, OAEP_SPEC)
        // With a 2048-bit key and SHA-256, OAEP fits at most 256 - 2*32 - 2 = 190 bytes. A 32-byte
        // AES key fits; larger input makes doFinal throw.
        return cipher.doFinal(data)
    }

    fun decrypt(privateKey: PrivateKey, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        cipher.init(Cipher.DECRYPT_MODE, privateKey, OAEP_SPEC)
        return cipher.doFinal(data)
    }
}
