/*
 * Holds one contacts query's rows, a presence map keyed by string, and the search key used.
 */
package com.zoho.cliq.chatclient.ui.contact

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence

data class ContactsResult(
    val list: List<Map<String, Any?>>,
    val presenceMap: Map<String, TemporaryUserPresence>,
    val searchKey: String?
)
