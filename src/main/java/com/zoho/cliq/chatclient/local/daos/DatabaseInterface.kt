package com.zoho.cliq.chatclient.local.daos

/**
 * Table and column names the DAO queries of CliqDataBase build on. The chat restrictions of each
 * chat stand in chat_restrictions, keyed by chat_id.
 */
object DatabaseInterface {
    const val REMINDERS_TABLE_NAME = "chat_restrictions"
    const val CHID = "chat_id"
}
