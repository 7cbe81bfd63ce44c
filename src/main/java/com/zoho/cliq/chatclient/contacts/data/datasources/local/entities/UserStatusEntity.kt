/*
 * Data class pairing a zuid with two nullable status integers.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

data class UserStatusEntity(
    val zuid: String,
    val sCode: Int?,
    val sType: Int?
)
