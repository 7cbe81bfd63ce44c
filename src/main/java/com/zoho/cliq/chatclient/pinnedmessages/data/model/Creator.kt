/*
 * Holds a creator's id and name, and either one may be null.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class Creator(
    val id: String?,
    val name: String?,
)
