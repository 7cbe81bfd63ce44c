package com.zoho.cliq.chatclient.contacts.domain

import android.database.Cursor

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getIntOrDefaultNull
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.entities.ThreadFollowerEntity
import com.zoho.cliq.chatclient.utils.ZCUtil

/**
 * A row with no up_ZUID yields null. zoId is always null because the cursor has no column for it.
 */
public fun getTempUserPresenceFromCursor(cursor: Cursor): TemporaryUserPresence? {

    val presenceStatusCode = cursor.getIntOrDefaultNull("up_SCODE", null)
    // When the type is missing it defaults to 1, the same default the ThreadFollowerEntity mapping
    // uses.
    val presenceStatusType = cursor.getIntOrDefault("up_STYPE", 1)
    val zuid = cursor.getStringOrDefault("up_ZUID", null)
    val lastText = cursor.getStringOrDefault("up_SMSG", null)
    // An absent time column becomes "-1", and -1L is also the fallback passed to ZCUtil.getLong.
    val lastSeenTime = ZCUtil.getLong(cursor.getStringOrDefault("up_LAST_SEEN_TIME", "-1"), -1L)
    val modifiedTime =  ZCUtil.getLong(cursor.getStringOrDefault("up_MODIFIED_TIME", "-1"), -1L)

    if (zuid != null) {

        return TemporaryUserPresence(
            zuid = zuid,
            zoId = null,
            presenceStatusCode = presenceStatusCode,
            presenceStatusType = presenceStatusType,
            lastText = lastText,
            lastSeen = lastSeenTime,
            modifiedTime = modifiedTime
        )
    } else {
        return null
    }
}

/**
 * This mirrors the cursor mapping but keeps the follower's zoid. It returns null when presenceZuid
 * is null.
 */
public fun ThreadFollowerEntity.toTemporaryUserPresence(): TemporaryUserPresence? {
    return if (presenceZuid != null) {
        TemporaryUserPresence(
            zuid = presenceZuid,
            zoId = presenceZoid,
            presenceStatusCode = presenceSCode,
            presenceStatusType = presenceSType ?: 1,
            lastText = presenceSMsg,
            lastSeen = ZCUtil.getLong(presenceLastSeenTime, -1L),
            modifiedTime = ZCUtil.getLong(presenceModifiedTime, -1L)
        )
    } else {
        null
    }
}
