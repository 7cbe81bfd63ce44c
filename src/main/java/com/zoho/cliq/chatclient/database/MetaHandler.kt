package com.zoho.cliq.chatclient.database

/**
 * The schema version of SqlToRoomDatabase (the one its Room implementation opens).
 */
object MetaHandler {
    const val DATABASE_VERSION = 129
}
