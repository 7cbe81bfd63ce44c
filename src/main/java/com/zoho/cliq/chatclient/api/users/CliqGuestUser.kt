/*
 * Manages the guest-chat session held in the shared CliqGuestUserData singleton and keeps no state
 * of its own, so every call writes straight into that object. init fills in the guest identity and
 * turns guest chat on. cleanUp resets the identity, session and domain fields to their defaults.
 * The two update methods set the regional base domain, the base URL and the forced WMS domains.
 */
package com.zoho.cliq.chatclient.api.users

import com.zoho.cliq.chatclient.CliqSdk

object CliqGuestUser {

    fun cleanUp() {
        CliqGuestUserData.run {
            guestName = null
            guestAGTId = null
            guestId = null
            stateLessAuth = null
            pexSessionId = null
            isPexConnected = false
            isGuestChat = false
            // Restores the same defaults CliqGuestUserData starts with. baseUrl is rebuilt after
            // baseDomain, so it uses the domain that was just reset.
            baseDomain = if (CliqSdk.isLocalZoho) "localzoho.com" else "zoho.com"
            baseUrl = "cliq.$baseDomain"
            guestChatId = null
            entityId = null
        }
    }

    /**
     * Sets guest chat on. pexSessionId, entityId and the domain fields are left as they were.
     */
    fun init(guestId: String, stateLessAuth: String, guestName: String?, guestChatId: String,guestAGTId: String?) {
        CliqGuestUserData.run {
            this.guestId = guestId
            this.stateLessAuth = stateLessAuth
            isGuestChat = true
            this.guestName = guestName
            this.guestChatId = guestChatId
            this.guestAGTId = guestAGTId
        }
    }

    // Only updates the value of baseDomain and baseUrl
    fun updateBaseDomain(baseDomain: String, sessionKey: String) {
        // The test reads the argument. In that branch the region comes from the first two
        // characters of sessionKey; a shorter key falls back to zoho.com.
        if (!baseDomain.contains(".zoho.")) {
            CliqGuestUserData.baseDomain = when (sessionKey.take(2)) {
                "13" -> "zoho.in"
                "16" -> "zoho.jp"
                "14" -> "zoho.com.au"
                "12" -> "zoho.eu"
                "17" -> "zohocloud.ca"
                "20" -> "zoho.ae"
                "19" -> "zoho.sa"
                "15" -> "zoho.com.cn"
                else -> "zoho.com"
            }
        } else
            CliqGuestUserData.baseDomain = baseDomain.substringAfter('.')
        CliqGuestUserData.baseUrl = "https://cliq." + CliqGuestUserData.baseDomain
        // This runs after the URL is built, so it overrides both values. An argument such as
        // "cliq.localzoho.com" has no ".zoho." in it and would otherwise have taken the
        // session-key branch.
        if (baseDomain.contains("localzoho")) {
            CliqGuestUserData.baseUrl = "https://cliq.localzoho.com"
            CliqGuestUserData.baseDomain = "localzoho.com"
        }
    }

    /**
     * The baseDomain argument is stored as forceWmsSubDomain and domain as forceWmsDomain.
     */
    fun updateWMSDomain(baseDomain: String, domain: String) {
        CliqGuestUserData.forceWmsDomain = domain
        CliqGuestUserData.forceWmsSubDomain = baseDomain
    }

}
