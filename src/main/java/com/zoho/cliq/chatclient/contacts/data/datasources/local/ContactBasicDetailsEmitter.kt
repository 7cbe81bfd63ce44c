/*
 * Streams the Room rows of basic contact details for the given zuids into this collector, dropping
 * consecutive equal results, and suspends until that stream ends.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local

import com.zoho.cliq.chatclient.database.SqlToRoomDatabase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.emitContactBasicDetails(db: SqlToRoomDatabase, zuids:List<String>){
    emitAll(db.roomContactsDao().getContactsBasicEntitiesStream(zuids).distinctUntilChanged())
}
