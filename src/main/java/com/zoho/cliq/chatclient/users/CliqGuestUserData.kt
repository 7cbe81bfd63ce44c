/*
 * Process-wide mutable guest session fields, all starting empty, null or false, on the zoho.com
 * domain.
 */
package com.zoho.cliq.chatclient.users

object CliqGuestUserData {
    var guestId: String? = null
    var stateLessAuth: String? = null
    var isGuestChat = false
    var guestName: String? = null
    var guestChatId: String? = null
    var guestAGTId: String? = null
    var pexSessionId: String? = null
    var isPexConnected: Boolean = false
    var baseDomain = "zoho.com"
    /**
     * Evaluated once from the initial baseDomain, so later changes to baseDomain do not update it.
     */
    var baseUrl = "cliq.${baseDomain}"
    var sessionKey = ""
    var chatTitle = ""
}
