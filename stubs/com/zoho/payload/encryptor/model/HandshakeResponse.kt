// Stand-in for the payload encryptor's key-exchange result (com.zoho.payload.encryptor.model.HandshakeResponse).
package com.zoho.payload.encryptor.model

import com.zoho.payload.encryptor.IAMCryptErrorCodes
import org.json.JSONObject

class HandshakeResponse(val response: JSONObject?, val error: HandshakeError?)

class HandshakeError(val error: IAMCryptErrorCodes, val exception: Exception?)
