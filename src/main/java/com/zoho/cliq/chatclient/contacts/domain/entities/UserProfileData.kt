/*
 * Holds a user's profile by zuid; checkInTime and checkOutTime are mutable and default to null.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

data class UserProfileData(
    val zuid: String,
    val checkInStatus: Boolean?,
    val status: UserStatus?,
    val displayName: String,
    var checkInTime: String? = null,
    var checkOutTime: String? = null
)
