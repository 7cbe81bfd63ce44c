/*
 * Pairs a zuid with nullable effective status fields that default to null.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

data class ContactWithPresence(
    val zuid: String,
    val effectiveSCode: Int? = null,
    val effectiveSType: Int? = null,
    val effectiveSMsg: String? = null
)
