/*
 * Streams up to limit of the user's most frequently contacted users from Room into this collector,
 * passing on a new list only when it differs from the previous one.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.emitFrequentContacts(db:SqlToRoomDatabase, cliqUser: CliqUser, limit:Int, ){
    // A missing or empty org id is queried as "-999"
    val emitter = db.roomContactsDao().getFrequentlyContactedUsers(
        cliqUser.zuid,
        cliqUser.orgid?.takeIf { it.isNotEmpty() } ?: "-999", limit
    ).distinctUntilChanged()
    // emitAll suspends until the upstream flow completes, so the caller resumes only after that.
    emitAll(emitter)
}
