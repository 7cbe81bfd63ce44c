/*
 * Sealed throwable family for payload failures. The encryption and decryption cases carry an
 * optional wrapped throwable in e; invalid data carries none.
 */
package com.zoho.cliq.chatclient.security.network.encryption.error

sealed class PayloadException(open val e : Throwable? = null) : Throwable() {
    class PayloadEncryptionException(override val e: Throwable?): PayloadException()
    class PayloadDecryptionException(override val e: Throwable?): PayloadException()
    class InvalidDataException(): PayloadException()
}
