/*
 * Decides whether a status code may be set, given its configured mode and the user's check-in
 * state.
 */
@file:JvmName("DefaultStatusConfigurationsKt")

package com.zoho.cliq.chatclient.status.domain.entities

/**
 * A null [checkedIn] means the check-in state is unknown, so only [DefaultStatusMode.NotAllow] blocks
 */
fun DefaultStatusMode.isAllowed(checkedIn: Boolean?): Boolean {
    // For example, AllowWhileCheckOut with checkedIn true gives false, and NotAllow gives false
    // even when checkedIn is null.
    return this == DefaultStatusMode.Allow || this != DefaultStatusMode.NotAllow && (checkedIn == null
            || this == DefaultStatusMode.AllowWhileCheckIn && checkedIn
            || this == DefaultStatusMode.AllowWhileCheckOut && !checkedIn)
}

fun DefaultStatusConfigurations.isAllowed(sCode: Int, checkedIn: Boolean?): Boolean {
    // Any code other than these four returns true without consulting a mode.
    return when (sCode) {
        Status.BUSY.statusCode -> busy.isAllowed(checkedIn)
        Status.AWAY.statusCode -> away.isAllowed(checkedIn)
        Status.INVISIBLE.statusCode -> invisible.isAllowed(checkedIn)
        Status.DND.statusCode -> dnd.isAllowed(checkedIn)
        else -> true
    }
}
