/*
 * Stores guest chat session state in CliqGuestUserData. init fills in the guest identity and flags
 * the session as a guest chat. updateBaseUrl picks the regional domain and server URL. cleanUp
 * resets every field it touches to its default.
 */
package com.zoho.cliq.chatclient.users

import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import kotlin.text.substringAfter

object CliqGuestUser {
    fun init(
        guestId: String,
        stateLessAuth: String,
        guestName: String?,
        guestChatId: String?,
        guestAGTId: String?,
    ) {
        // The optional name, chat id and AGT id are stored as given, null included, replacing any
        // values from an earlier session.
        CliqGuestUserData.guestId = guestId
        CliqGuestUserData.stateLessAuth = stateLessAuth
        CliqGuestUserData.isGuestChat = true
        CliqGuestUserData.guestName = guestName
        CliqGuestUserData.guestChatId = guestChatId
        CliqGuestUserData.guestAGTId = guestAGTId
    }

    /**
     * Restores every CliqGuestUserData field to its initial value, the entity id that
     * ChatClient.setEntityChatId keeps there included.
     */
    fun cleanUp() {
        CliqGuestUserData.guestChatId = null
        CliqGuestUserData.guestName = null
        CliqGuestUserData.guestAGTId = null
        CliqGuestUserData.guestId = null
        CliqGuestUserData.stateLessAuth = null
        CliqGuestUserData.pexSessionId = null
        CliqGuestUserData.isPexConnected = false
        CliqGuestUserData.entityId = null
        CliqGuestUserData.isGuestChat = false
        CliqGuestUserData.baseDomain = "zoho.com"
        // Rebuilding baseUrl from the default domain keeps it consistent with baseDomain after the
        // reset.
        CliqGuestUserData.baseUrl = "cliq.${CliqGuestUserData.baseDomain}"
        CliqGuestUserData.sessionKey = ""
        CliqGuestUserData.chatTitle = ""
    }

    fun updateBaseUrl(baseUrl: String, sessionKey: String) {
        // The first two characters of the session key select the regional domain
        if (!baseUrl.contains(".zoho."))
            CliqGuestUserData.baseDomain = when (sessionKey.take(2)) {
                "12" -> "zoho.eu"
                "13" -> "zoho.in"
                "14" -> "zoho.com.au"
                "15" -> "zoho.com.cn"
                "16" -> "zoho.jp"
                "17" -> "zohocloud.ca"
                "19" -> "zoho.sa"
                else -> "zoho.com"
            }
        else CliqGuestUserData.baseDomain = baseUrl.substringAfter('.')
        CliqGuestUserData.baseUrl = "https://cliq.${CliqGuestUserData.baseDomain}"
        Log.d("CliqURL", "${CliqGuestUserData.baseUrl} , ${CliqGuestUserData.baseDomain}")
    }

}
