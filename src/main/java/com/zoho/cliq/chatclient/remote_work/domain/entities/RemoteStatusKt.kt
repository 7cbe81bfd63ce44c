/*
 * Builds remote-work status values. It maps a numeric presence code to a QuickStatus, and it
 * assembles the five default remote statuses. The timed entries take their duration from a
 * matching recently used timed status and otherwise fall back to fixed defaults, with
 * getDefaultTimedStatusExpiry supplying the shared expiry menu.
 */
@file:JvmName("RemoteStatusKt")

package com.zoho.cliq.chatclient.remote_work.domain.entities

import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.RecentTimedStatus
import com.zoho.cliq.chatclient.status.domain.entities.Status

/**
 * Only the five codes in QuickStatus.Code map; any other sCode makes the elvis return null, so
 * callers must handle a missing status.
 */
fun getQuickStatus(sCode: Int, message: String): QuickStatus? {
    val statusCode = when (sCode) {
        Status.AVAILABLE.statusCode -> {
            QuickStatus.Code.Available
        }

        Status.BUSY.statusCode -> {
            QuickStatus.Code.Busy
        }

        Status.AWAY.statusCode -> {
            QuickStatus.Code.Away
        }

        Status.INVISIBLE.statusCode -> {
            QuickStatus.Code.Invisible
        }

        Status.DND.statusCode -> {
            QuickStatus.Code.Dnd
        }
        else -> null
    } ?: return null

    return QuickStatus(statusCode, message)
}

fun getDefaultStatuses(recentTimedStatusSet: HashSet<RecentTimedStatus>? = null): List<RemoteStatus> {
    val tempList= arrayListOf<RemoteStatus>()

    // Reuses the duration last set for an Away status whose message is exactly "Short break",
    // matching both code and text. With no set or no match, it falls back to 15 × 60 × 1000 =
    // 900000 ms, or fifteen minutes.
    val meetingDuration = recentTimedStatusSet?.firstOrNull {
        it.statusCode == Status.AWAY.statusCode && it.message == "Short break"
    }?.timeOutDuration ?: (15 * 60 * 1000L)

    // Same lookup for "Do not disturb"; the fallback 3600000 / 4 is also 900000 ms.
    val dndDuration = recentTimedStatusSet?.firstOrNull {
        it.statusCode == Status.DND.statusCode && it.message == "Do not disturb"
    }?.timeOutDuration ?: (60 * 60 * 1000L / 4)

    tempList.add(
        RemoteStatus(
            QuickStatus(QuickStatus.Code.Available, "Available for Collaboration"),
            QuickStatusIconCodes.LaptopAvailable
        )
    )


    tempList.add(
        RemoteStatus(
            QuickStatus(QuickStatus.Code.Busy, "Engaged at work"),
            QuickStatusIconCodes.EngagedAtWork
        )
    )

    // Meal break offers only one hour, 3600000 ms, as both its single menu choice and its selected
    // expiry.
    val longBreakDuration = 60 * 60 * 1000L
    tempList.add(
        RemoteStatus(
            QuickStatus(QuickStatus.Code.Away, "Meal break"), QuickStatusIconCodes.MealBreak,
            RemoteStatus.TransientData(listOf(longBreakDuration), longBreakDuration)
        )
    )

    tempList.add(
        RemoteStatus(
            QuickStatus(QuickStatus.Code.Away, "Short break"),
            QuickStatusIconCodes.ShortBreak,
            RemoteStatus.TransientData(getDefaultTimedStatusExpiry(), meetingDuration)
        )
    )

    tempList.add(
        RemoteStatus(
            QuickStatus(QuickStatus.Code.Dnd, "Do not disturb"), QuickStatusIconCodes.Dnd,
            RemoteStatus.TransientData(getDefaultTimedStatusExpiry(), dndDuration)
        )
    )

    return tempList
}

/**
 * Menu of 900000, 1800000, 2700000 and 3600000 ms, that is 15, 30, 45 and 60 minutes.
 */
fun getDefaultTimedStatusExpiry(): List<Long> {
    return listOf(
        15 * 60 * 1000L,
        60 * 60 * 1000L / 2,
        60 * 60 * 1000L * 3 / 4,
        60 * 60 * 1000L
    )
}
