/*
 * Holds guest-chat session state as process-wide mutable fields, which CliqGuestUser writes, plus
 * a private map from webinar key to chat ids. The map keeps ids for only one webinar key at a
 * time, because adding an id under a different key first discards every id stored before.
 */
package com.zoho.cliq.chatclient.api.users

import com.zoho.cliq.chatclient.CliqSdk

object CliqGuestUserData {

    var guestName: String? = null
    /**
     * The defaults depend on CliqSdk.isLocalZoho when the object is first accessed.
     */
    var baseDomain = if (CliqSdk.isLocalZoho) "localzoho.com" else "zoho.com"
    var baseUrl = "cliq.$baseDomain"
    var guestChatId: String? = null
    var guestAGTId: String? = null
    var guestId: String? = null
    var stateLessAuth: String? = null
    var isGuestChat = false
    var pexSessionId: String? = null
    var isPexConnected = false
    var chatTitle = ""
    var entityId: String? = null
    var forceWmsDomain: String = ""
    var forceWmsSubDomain: String = ""
    var accessToken: String? = null
    var sessionKey = ""

    private val chatIdMap =
        mutableMapOf<String, MutableSet<String>>()   // webinar key : chat ids

    /**
     * Returns every stored id from all sets as one list, or an empty list when nothing has been
     * added.
     */
    fun getChatIds(): List<String> {
        if (chatIdMap.isEmpty())
            return emptyList()
        if (chatIdMap.values.isEmpty())
            return emptyList()
        return chatIdMap.values.flatMap { it }
    }

    /**
     * For example, adding ("w1","a") and then ("w1","b") gives {w1:[a,b]}. Adding ("w2","c") after
     * that clears the map and leaves {w2:[c]}.
     */
    fun addChatIdList(webinarKey: String, id: String) {
        if (chatIdMap.isEmpty()) {
            insertChatId(webinarKey, id)
            return
        }
        if (chatIdMap.containsKey(webinarKey)) {
            insertChatId(webinarKey, id)
            return
        }
        chatIdMap.clear()
        insertChatId(webinarKey, id)
    }

    private fun insertChatId(webinarKey: String, id: String) {
        val ids = chatIdMap[webinarKey]
        // Ids are kept in a set, so adding the same id twice stores it only once.
        if (ids.isNullOrEmpty()) {
            chatIdMap[webinarKey] = mutableSetOf(id)
            return
        }
        ids.add(id)
        chatIdMap[webinarKey] = ids
    }

}
