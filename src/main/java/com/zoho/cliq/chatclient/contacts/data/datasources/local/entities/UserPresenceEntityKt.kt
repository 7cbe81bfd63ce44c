/*
 * Decides whether a cached presence row is too old to use, and builds a placeholder row for a user
 * with no known presence.
 */
@file:JvmName("UserPresenceEntityKt")

package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

import com.zoho.cliq.chatclient.utils.ZCUtil

fun UserPresenceEntity?.isExpired() : Boolean{
    // A null row, or a modifiedTime that ZCUtil.getLong returns as negative (the default passed
    // here is -1), counts as expired.
    val modifiedTimeInLong = ZCUtil.getLong(this?.modifiedTime, -1)
    return if (this == null || modifiedTimeInLong < 0){
        true
    } else {
        // presence data is considered stale after two minutes
        System.currentTimeMillis() - modifiedTimeInLong >= (2 * 60 * 1000)
    }
}

/**
 * Every presence field is null, and only the time is set. With modifiedTime 1000, isExpired stays
 * false until the clock reaches 121000.
 */
fun getUnavailablePresenceEntity(
    zuid : String,
    modifiedTime: Long?
) = UserPresenceEntity(
    zuid = zuid,
    zoid = null,
    sCode = null,
    sType = null,
    sMsg = null,
    lastSeenTime = null,
    modifiedTime = modifiedTime.toString()
)
