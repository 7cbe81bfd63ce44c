// Stand-in for the payload encryptor's settings (com.zoho.payload.encryptor.model.ZCryptConfig).
package com.zoho.payload.encryptor.model

class ZCryptConfig(
    val prefKeyStoreTag: String,
    val prefClientPublicKeyTag: String,
    val prefServerPublicKeyTag: String,
    val handShakeUrl: String,
    val additionalHeaders: Map<String, String>,
)
