// Stand-in for the payload encryptor's error (com.zoho.payload.encryptor.ZIAMCryptException).
package com.zoho.payload.encryptor

class ZIAMCryptException(message: String, cause: Throwable? = null) : Exception(message, cause)
