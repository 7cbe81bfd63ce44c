/*
 * Implements the SDK entry points by handing work to helper objects: AES text encryption and
 * decryption, PBKDF2 and AES key generation, root, USB-debugging and integrity checks,
 * push-notification payload encryption with RSA keys, and Android KeyStore key management. A
 * single instance and the application Context live in the companion object, so getInstance must
 * run first because isUsbDebuggingEnabled and checkDeviceIntegrity read mContext. The two AES text
 * methods catch every exception and return null, while the KeyStore methods declare checked
 * exceptions.
 */
package com.zoho.securitysdk

import android.content.Context
import android.provider.Settings

import com.zoho.securitysdk.crypt.AESCrypt
import com.zoho.securitysdk.crypt.AESProperty
import com.zoho.securitysdk.crypt.AlgorithmType
import com.zoho.securitysdk.crypt.RSACrypt
import com.zoho.securitysdk.playintegrity.DeviceIntegrity
import com.zoho.securitysdk.pns.PNSProcessor
import com.zoho.securitysdk.pns.WMSSecureMessage
import com.zoho.securitysdk.util.CryptUtil
import com.zoho.securitysdk.util.InternalUtil
import com.zoho.securitysdk.util.KeyStoreUtils

import java.net.URL
import java.nio.ByteBuffer
import java.security.KeyPair
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class ZohoCrypt : ZohoCryptSDK() {

    /**
     * Uses the caller's IV when one is given, otherwise a random one from CryptUtil.
     * AESCrypt.encrypt puts the IV in front of the ciphertext, so the Base64 result holds
     * everything decryptByAES needs except the key. A missing key or any exception yields null.
     */
    override fun encryptByAES(aesProperty: AESProperty): String? {
        try {
            val iv = aesProperty.iv ?: CryptUtil.getSecureRandom()
            val key = CryptUtil.getAESKey(aesProperty.keyType)
            val secureText = key?.let {
                AESCrypt.encrypt(it, iv, aesProperty.text.toByteArray())
            }
            secureText?.let {
                return CryptUtil.getBase64Encoded(it)
            }
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * Expects the layout that encryptByAES produces. The first CryptUtil.KEY_SIZE bytes are read
     * as the IV, and AESCrypt.decrypt skips the prefix itself using the ivSize of
     * AES_DATA_ENCRYPTOR. Input shorter than the prefix makes get throw, which ends in null.
     */
    override fun decryptByAES(aesProperty: AESProperty): String? {
        try {
            val key = CryptUtil.getAESKey(aesProperty.keyType)
            val decodedBytes = CryptUtil.getBase64Decoded(aesProperty.text)
            val wrapped = ByteBuffer.wrap(decodedBytes)
            val iv = ByteArray(CryptUtil.KEY_SIZE)
            wrapped.get(iv, 0, CryptUtil.KEY_SIZE)
            val decryptedText = key?.let { AESCrypt.decrypt(it, iv, decodedBytes, AlgorithmType.CMSFProperties.AES_DATA_ENCRYPTOR) }
            decryptedText?.let {
                return String(it)
            }
        } catch (e: Exception) {

        }
        return null
    }

    override fun isDeviceRooted(context: Context): Boolean {
        // Returns true as soon as either of the two InternalUtil root checks reports true.
        return InternalUtil.checkRootMethod1() || InternalUtil.checkRootMethod3()
    }

    /**
     * Passes a null derivation through as null; otherwise returns the derived bytes as Base64.
     */
    override fun generatePBKDF2KeyString(keyString: String, salt: String?): String? {
        val generatedKey = CryptUtil.generatePBKDF2Key(keyString, salt)
        generatedKey?.let {
            return CryptUtil.getBase64Encoded(it)
        }
        return null
    }

    override fun generateAESKey(): SecretKeySpec {
        // Generates a fresh 256-bit key and rewraps its raw bytes as an AES SecretKeySpec, so the
        // key is held in memory rather than in the KeyStore.
        return SecretKeySpec(KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded, "AES")
    }

    /**
     * Rejects any non-https URL, and returns false for a malformed URL when the URL constructor
     * throws.
     */
    override fun isValidURL(url: String): Boolean {
        val domains: List<String> = listOf()
        val subDomain: List<String> = listOf()
        return try {
            val urlObj = URL(url)
            if (urlObj.protocol != "https") return false
            val validHosts = mutableSetOf<String>()
            // Pairs every subdomain with every domain, so sub "api" and domain "example.com" give
            // "api.example.com". The host must equal one of these strings exactly.
            domains.forEach { domain -> subDomain.forEach { sub -> validHosts.add("$sub.$domain") } }
            return validHosts.contains(urlObj.host)

        } catch (e: Exception) {
            false
        }
    }

    override fun isUsbDebuggingEnabled(): Boolean {
        // Reads the global ADB_ENABLED flag, which defaults to 0 when the setting is absent;
        // mContext comes from getInstance.
        val isEnabled = Settings.Secure.getInt(
            mContext?.contentResolver,
            Settings.Global.ADB_ENABLED, 0
        )
        return isEnabled == 1
    }

    override fun checkDeviceIntegrity() {
        // Returns nothing, so any outcome of the check reaches the caller only through the new
        // CheckDeviceIntegrityCallback.
        DeviceIntegrity().checkIntegrity(mContext, CheckDeviceIntegrityCallback())
    }

    override fun encryptPNS(payload: ByteArray, entityID: String, publicKey: PublicKey): String {
        // Encrypts with the default payload algorithm and returns the string form of the
        // processor's result.
        return PNSProcessor().encrypt(
            payload,
            entityID,
            AlgorithmType.CMSFAlgorithm.DEFAULT_PAYLOAD_ENCRYPTION, 1, publicKey
        ).toString()
    }

    override fun decryptPNSMessage(cipherText: String, privateKey: String, entityID: String?): String? {
        // Parses the private key from its string form with CryptUtil before the message is
        // decrypted.
        return PNSProcessor().decrypt(WMSSecureMessage(cipherText), entityID, CryptUtil.getPrivateKeyFromString(privateKey))
    }

    @Throws(
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    override fun decryptPNSMessageByKeystore(cipherText: String, keyAlias: String, entityID: String?): String? {
        // Returns null instead of throwing when no key is stored under the alias.
        return if (KeyStoreUtils.isKeyAvailable(keyAlias)) {
            PNSProcessor().decrypt(WMSSecureMessage(cipherText), entityID, KeyStoreUtils.getRSAPrivateKey(keyAlias))
        } else {
            null
        }

    }

    override fun getPNSKeyPair(): KeyPair {
        return RSACrypt.generateKeyPair()
    }

    override fun generateAESKeyToKeyStore(keyAlias: String): SecretKey? {
        return KeyStoreUtils.generateAESKey(keyAlias)
    }

    @Throws(KeyStoreException::class, CertificateException::class)
    override fun isEncryptionKeyAvailable(keyAlias: String): Boolean {
        return KeyStoreUtils.isKeyAvailable(keyAlias)
    }

    override fun generateRSAKeyToKeyStore(keyAlias: String): PublicKey? {
        return KeyStoreUtils.generateRSAKey(keyAlias)
    }

    @Throws(KeyStoreException::class, CertificateException::class)
    override fun getRSAPublicKeyFromKeystore(keyAlias: String): PublicKey {
        return KeyStoreUtils.getRSAPublicKey(keyAlias)
    }

    companion object {
        /**
         * Created once by getInstance and shared by every later call.
         */
        var mInstance: ZohoCrypt? = null
        var mContext: Context? = null

        /**
         * Synchronized so that concurrent first calls create only one instance. The context is
         * stored only on that first call, and later context arguments are ignored.
         */
        @Synchronized
        fun getInstance(appContext: Context): ZohoCrypt {
            if (mInstance == null) {
                mInstance = ZohoCrypt()
                mContext = appContext
            }
            return mInstance!!
        }
    }
}
