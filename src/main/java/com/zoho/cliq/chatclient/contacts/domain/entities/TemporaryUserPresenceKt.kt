@file:JvmName("TemporaryUserPresenceKt")

package com.zoho.cliq.chatclient.contacts.domain.entities

// A presence is considered stale two minutes after it was last modified.
fun TemporaryUserPresence?.isExpired() =
    this == null || modifiedTime < 0 || (System.currentTimeMillis() - modifiedTime) >= (2 * 60 * 1000)

/**
 * Only sType 1 and modifiedTime are set; a negative modifiedTime makes isExpired true at once.
 */
fun getUnavailableTempUserPresence(zuid:String, modifiedTime: Long) = TemporaryUserPresence(zuid,null,null, 1,null,null,modifiedTime)
