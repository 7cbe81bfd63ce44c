/*
 * Builds a ContactsResult from the contacts that match an optional search key.
 */
package com.zoho.cliq.chatclient.ui.contact

import java.util.Locale

suspend fun ContactsViewModel.loadContacts(
    searchKey: String?,
    isPartySearch: Boolean
): ContactsResult {
    // Only the lookup key is lowercased; the result keeps the original key.
    val (list, presenceMap) = getContactsListFromCursor(
        searchKey?.lowercase(Locale.ROOT),
        isPartySearch
    )
    return ContactsResult(list, presenceMap, searchKey)
}
