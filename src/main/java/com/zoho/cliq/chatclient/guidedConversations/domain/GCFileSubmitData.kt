/*
 * Holds a submitted file's content type, non-null id and name.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

data class GCFileSubmitData(
    val contentType: String?,
    val id:String,
    val name: String?
)
