/*
 * Contract for deleting a push token and fetching one for a user.
 */
package com.zoho.cliq.chatclient.gcm

import com.zoho.cliq.chatclient.api.CliqUser

interface GcmInterface {
    fun deleteToken()
    fun fetchToken(cliqUser: CliqUser)

    fun fetchToken(cliqUser: CliqUser,isRegister:Boolean)
}
