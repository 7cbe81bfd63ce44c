// Stand-in for the payload encryptor's error codes (com.zoho.payload.encryptor.IAMCryptErrorCodes).
package com.zoho.payload.encryptor

enum class IAMCryptErrorCodes {
    handshake_failrue,
}
