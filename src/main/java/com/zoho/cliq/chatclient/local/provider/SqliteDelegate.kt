/*
 * A single-method contract for supplying a database name as a String.
 */
package com.zoho.cliq.chatclient.local.provider

interface SqliteDelegate {
    fun getDbName(): String
}
