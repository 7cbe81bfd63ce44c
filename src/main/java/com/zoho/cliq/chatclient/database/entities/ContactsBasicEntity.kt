/*
 * Immutable data class of basic contact fields; only zuid is required, and the others default to
 * null.
 */
package com.zoho.cliq.chatclient.database.entities

data class ContactsBasicEntity(
    val zuid:String,
    val zoid:String? = null,
    val dName:String? = null,
    val sCode:Int? = null,
    val sType:Int? = null,
)
