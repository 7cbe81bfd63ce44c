/*
 * Maps a stored contacts entity to a Contact, throwing NullPointerException when dName or sType is
 * null.
 */
@file:JvmName("UserKt")

package com.zoho.cliq.chatclient.contacts

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsEntity

internal fun ContactsEntity.toContact(): Contact {
    // department, designation and temporaryUserPresence are not passed, so they take Contact's
    // null defaults.
    return Contact(
        zuid = this.zuid,
        displayName = this.dName!!,
        fullName = this.fullName,
        status = this.status,
        statusType = this.sType!!,
        zoid = this.zoid,
        email = this.email,
        lastSeenTime =  this.lastSeenTime?.toLong(),
        statusMessage = this.sMsg
    )
}
