/*
 * Abstract contract for fetching a push token, with or without registering it, and for deleting
 * the token.
 */
package com.zoho.cliq.chatclient.gcm

import com.zoho.cliq.chatclient.api.CliqUser

abstract class GcmHandler {
    abstract fun fetchToken(cliqUser: CliqUser, isRegister: Boolean)
    abstract fun fetchToken(cliqUser: CliqUser)
    abstract fun deleteToken()
}
