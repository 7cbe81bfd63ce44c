/*
 * Holds a network's id, name, image URL and user id, all nullable.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

data class Networks(
    val networkID: String?,
    val name: String?,
    val imageUrl : String?,
    val userID : String?
)
