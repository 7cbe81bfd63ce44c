package com.zoho.securitysdk.pns

import org.json.JSONObject

/**
 * An encrypted push message: its format version, algorithm, the entity it is for, the AES key
 * wrapped by the receiver's RSA key, the IV and the cipher text (Base64). Its text form is a
 * JSON object, read when a field is first asked for.
 */
class WMSSecureMessage(private val cipherText: String) {

    constructor(
        version: Int,
        algorithm: String,
        entityID: String,
        wrappedKey: String,
        iv: String,
        data: String
    ) : this(
        JSONObject()
            .put("v", version)
            .put("alg", algorithm)
            .put("eid", entityID)
            .put("key", wrappedKey)
            .put("iv", iv)
            .put("data", data)
            .toString()
    )

    private val json: JSONObject by lazy { JSONObject(cipherText) }

    val version: Int get() = json.getInt("v")
    val algorithm: String get() = json.getString("alg")
    val entityID: String get() = json.getString("eid")
    val wrappedKey: String get() = json.getString("key")
    val iv: String get() = json.getString("iv")
    val data: String get() = json.getString("data")

    override fun toString(): String = cipherText
}
