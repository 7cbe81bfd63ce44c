/*
 * Extends User with zoid, contactStatus, sCode and sType, and passes zuid, displayName and email
 * up to the User constructor.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

import com.zoho.cliq.chatclient.contacts.User

data class ExternalUser(
    override val zuid: String,
    val zoid: String?,
    override val displayName: String,
    override val email: String?,
    val contactStatus: Int,
    val sCode: Int?,
    val sType: Int,

) : User(zuid, displayName, email)
