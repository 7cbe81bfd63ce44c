// Stand-in for the payload encryptor's results (com.zoho.payload.encryptor.EncryptedData and the other Encrypted* types).
package com.zoho.payload.encryptor

import com.zoho.payload.encryptor.model.HandshakeResponse
import okhttp3.RequestBody

/** body: the encrypted text; header: the key it was encrypted with, for the WAF header. */
class EncryptedData(val body: String?, val header: String?)

class EncryptedDataMap(val encryptedMap: Map<String, String>?, val header: String?)

class EncryptedRequestBodyWithParams(val body: RequestBody?, val encryptedParams: String?, val header: String?)

class EncryptedDataWithHandshake(val encryptedData: EncryptedData?, val handshake: HandshakeResponse?)

class EncryptedDataMapWithHandshake(val encryptedData: EncryptedDataMap?, val handshake: HandshakeResponse?)

class EncryptedRequestBodyWithParamsAndHandshake(val encryptedData: EncryptedRequestBodyWithParams?, val handshake: HandshakeResponse?)
