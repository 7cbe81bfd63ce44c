/*
 * Holds one channel member as a Contact. dName, sCode and sType go into Contact's displayName,
 * status and statusType, and photoId stays here with a default of null.
 */
package com.zoho.cliq.chatclient.channel.domain.entities

import com.zoho.cliq.chatclient.contacts.Contact

data class ChannelParticipant(
    override val zuid: String,
    val dName: String,
    override val fullName: String?,
    override val zoid: String?,
    override val email: String?,
    val sCode: Int?,
    val sType: Int,
    val photoId : String? = null
) : Contact(
    zuid = zuid,
    displayName = dName,
    fullName = fullName,
    status = sCode,
    statusType = sType,
    zoid = zoid,
    email = email
)
