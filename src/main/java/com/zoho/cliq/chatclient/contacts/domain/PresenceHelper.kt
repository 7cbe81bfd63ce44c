/*
 * Builds TemporaryUserPresence values either from a Cursor row whose columns carry the up_ prefix
 * or from a ThreadFollowerEntity's presence fields. Both paths use the same defaults: status type
 * 1 when absent, and -1 as the ZCUtil.getLong fallback for the last-seen and modified times. Both
 * return null when no zuid is present. The Cursor receiver extension just delegates to the
 * top-level function.
 */
package com.zoho.cliq.chatclient.contacts.domain

import android.database.Cursor

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getIntOrDefaultNull
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.entities.ThreadFollowerEntity
import com.zoho.cliq.chatclient.utils.ZCUtil

public fun getTempUserPresenceFromCursor(cursor: Cursor): TemporaryUserPresence? {

    // The status code stays nullable, unlike the status type below, which defaults to 1.
    val presenceStatusCode = cursor.getIntOrDefaultNull("up_SCODE", null)
    val presenceStatusType = cursor.getIntOrDefault("up_STYPE", 1)
    val zuid = cursor.getStringOrDefault("up_ZUID", null)
    val lastText = cursor.getStringOrDefault("up_SMSG", null)
    // The times are read as strings, and the "-1" default passes through getLong with a matching
    // -1L fallback.
    val lastSeenTime = ZCUtil.getLong(cursor.getStringOrDefault("up_LAST_SEEN_TIME", "-1"), -1L)
    val modifiedTime =  ZCUtil.getLong(cursor.getStringOrDefault("up_MODIFIED_TIME", "-1"), -1L)

    // Every column is read first, but the result depends only on zuid being present.
    if (zuid != null) {

        // The cursor path reads no zoid column, so zoid is always null here.
        return TemporaryUserPresence(
            zuid = zuid,
            zoid = null,
            sCode = presenceStatusCode,
            sType = presenceStatusType,
            sMsg = lastText,
            lastSeenTime = lastSeenTime,
            modifiedTime = modifiedTime
        )
    } else {
        return null
    }
}

public fun ThreadFollowerEntity.toTemporaryUserPresence(): TemporaryUserPresence? {
    return if (presenceZuid != null) {
        // The entity path uses the same fallbacks as the cursor path (sType 1, times -1) but
        // carries the entity's zoid.
        TemporaryUserPresence(
            zuid = presenceZuid,
            zoid = presenceZoid,
            sCode = presenceSCode,
            sType = presenceSType ?: 1,
            sMsg = presenceSMsg,
            lastSeenTime = ZCUtil.getLong(presenceLastSeenTime, -1L),
            modifiedTime = ZCUtil.getLong(presenceModifiedTime, -1L)
        )
    } else {
        null
    }
}

/** Receiver form of [getTempUserPresenceFromCursor]. */
@JvmName("tempUserPresenceOf")
fun Cursor.getTempUserPresenceFromCursor(): TemporaryUserPresence? = getTempUserPresenceFromCursor(this)
