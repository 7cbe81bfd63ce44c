/*
 * Declares the security SDK's operations as abstract members, so callers depend on this type while
 * a subclass supplies the work. It holds no state.
 */
package com.zoho.securitysdk

import android.content.Context
import com.zoho.securitysdk.crypt.AESProperty
import java.security.KeyPair
import java.security.PublicKey
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * What the security SDK offers: AES and PNS encryption, keystore keys and device checks.
 */
abstract class ZohoCryptSDK {
    /**
     * AESProperty carries the text, where its key comes from and an optional IV. A null result is
     * the only failure signal these two signatures allow.
     */
    abstract fun encryptByAES(aesProperty: AESProperty): String?
    abstract fun decryptByAES(aesProperty: AESProperty): String?
    abstract fun isDeviceRooted(context: Context): Boolean
    abstract fun generatePBKDF2KeyString(keyString: String, salt: String?): String?
    abstract fun generateAESKey(): SecretKeySpec
    abstract fun isValidURL(url: String): Boolean
    abstract fun isUsbDebuggingEnabled(): Boolean
    abstract fun checkDeviceIntegrity()
    abstract fun encryptPNS(payload: ByteArray, entityID: String, publicKey: PublicKey): String
    /**
     * entityID is nullable here but not in encryptPNS, so only the decrypting side can leave the
     * entity unset.
     */
    abstract fun decryptPNSMessage(cipherText: String, privateKey: String, entityID: String?): String?
    abstract fun decryptPNSMessageByKeystore(cipherText: String, keyAlias: String, entityID: String?): String?
    abstract fun getPNSKeyPair(): KeyPair
    /**
     * Keystore generation may return null, while getRSAPublicKeyFromKeystore must return a key.
     */
    abstract fun generateAESKeyToKeyStore(keyAlias: String): SecretKey?
    abstract fun isEncryptionKeyAvailable(keyAlias: String): Boolean
    abstract fun generateRSAKeyToKeyStore(keyAlias: String): PublicKey?
    abstract fun getRSAPublicKeyFromKeystore(keyAlias: String): PublicKey
}
