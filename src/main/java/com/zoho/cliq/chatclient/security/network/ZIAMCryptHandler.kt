/*
 * Builds the payload-encryption settings for a user and keeps that user's encryption id in
 * confidential preferences. getZCryptConfig combines per-user key-store aliases, the user's
 * network handshake URL, and the auth and user-agent headers into a ZCryptConfig. The id getter
 * and setter share one preference key.
 */
package com.zoho.cliq.chatclient.security.network

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.payload.encryptor.model.ZCryptConfig

object ZIAMCryptHandler {

    private const val HANDSHAKE_ORG_ID = "ORG_ID"
    private const val KEY_STORE_TAG = "zoho_chat_key_store"
    private const val CLIENT_PUBLIC_KEY_TAG = "zoho_chat_client_public_key"
    private const val SERVER_PUBLIC_KEY_TAG = "zoho_chat_server_public_keyx"

    @Throws(NullPointerException::class, InterruptedException::class)
    fun getZCryptConfig(
        cliqUser: CliqUser
    ) : ZCryptConfig {

        // Suffixing the aliases with zuid keeps each signed-in user's stored public keys separate.
        val clientPublicKeyAlias = "${CLIENT_PUBLIC_KEY_TAG}_${cliqUser.zuid}"
        val serverPublicKeyAlias = "${SERVER_PUBLIC_KEY_TAG}_${cliqUser.zuid}"
        val lkeHandshakeURL = URLConstants.getAppNetworkUrl(cliqUser)
        val additionalHeaders =  hashMapOf<String, String>()
        // Throws NullPointerException when no token callback is set or it yields no token, as the
        // @Throws annotation declares.
        val authToken = CliqSdk.getIAMTokenCallBack()?.getToken(cliqUser)?.first!!
        additionalHeaders["Authorization"] = ZCUtil.getOAuthTokenForHeader(authToken)
        additionalHeaders["User-Agent"] = CliqSdk.getUserAgent()

        return ZCryptConfig(
            prefKeyStoreTag = KEY_STORE_TAG,
            prefClientPublicKeyTag = clientPublicKeyAlias,
            prefServerPublicKeyTag = serverPublicKeyAlias,
            handShakeUrl = lkeHandshakeURL,
            additionalHeaders = additionalHeaders,
        )
    }

    /**
     * Yields an empty string when no id has been stored.
     */
    fun getClientEncryptionId(cliqUser: CliqUser): String {
        return PrefHelper.UserPrefs.getConfidentialPref(CliqSdk.getAppContext(), cliqUser)
            .getString("waf_encryption_id", "") ?: ""
    }

    fun storeClientEncryptionId(cliqUser: CliqUser, wafEncryptionId : String){
        // apply() writes asynchronously, so the value may not be on disk yet when this returns.
        PrefHelper.UserPrefs.getConfidentialPref(CliqSdk.getAppContext(), cliqUser).edit().apply {
            putString("waf_encryption_id", wafEncryptionId)
        }.apply()
    }

    fun clearData() {}

}
