package com.zoho.cliq.chatclient.contacts.domain

import android.content.ContentValues

import com.zoho.cliq.chatclient.api.CliqUser

/**
 * Inserts or updates contacts' presence details,
 * then fetches missing contact emails.
 */
suspend fun ContactsDataHelper.updateContactsPresenceDetails(
    cliqUser: CliqUser,
    contentValues: List<ContentValues>,
    emailMissingZuids: List<String>?
) {
    contactsRepository.insertOrUpdateContactsPresence(cliqUser, contentValues)
    // Runs after the presence write, and only for the zuids the caller found missing.
    fetchContactEmail(cliqUser, emailMissingZuids)
}
