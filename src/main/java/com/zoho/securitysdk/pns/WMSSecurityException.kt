/*
 * Carries a decryption error code. The message reads "WMS_SEC_206: Decryption failed (cause)",
 * without the parentheses when the cause is null.
 */
package com.zoho.securitysdk.pns

class WMSSecurityException(val errorResponse: ErrorResponse, message: String?) :
    Exception("${errorResponse.name}: ${errorResponse.description}" + (message?.let { " ($it)" } ?: "")) {

    enum class ErrorResponse(val description: String) {
        WMS_SEC_206("Decryption failed"),
        WMS_SEC_211("Invalid public key"),
        WMS_SEC_212("Invalid private key")
    }
}
