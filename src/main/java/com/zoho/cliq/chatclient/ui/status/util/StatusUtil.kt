/*
 * Builds status text for the UI: chat status messages, a default label for each presence code, and
 * the message shown when an admin setting blocks a status change. Message lookups pass straight
 * through to StatusUtil in the chatclient.status package. Only the default labels and the
 * restriction messages are decided here.
 */
package com.zoho.cliq.chatclient.ui.status.util

import android.content.Context

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.status.domain.entities.DefaultStatusMode
import com.zoho.cliq.chatclient.status.domain.entities.Status

/**
 * The first value is what getStatusMessage builds from the code and message. The trim drops every
 * character up to and including a space, so a message made only of spaces or tabs gives false.
 */
fun getStatusMessageForChat(sMsg : String?, context: Context, sCode: Int): Pair<String, Boolean> {
    // A null message counts as present; only a blank one does not
    return Pair(getStatusMessage(context,sCode,sMsg), sMsg?.trim { it <= ' ' }?.isNotEmpty() ?: true)
}

fun getStatusMessage(context: Context, sCode: Int, msg: String?) =
    com.zoho.cliq.chatclient.status.StatusUtil.getStatusMessage(context,sCode,msg)

fun getStatusMessage(sCode: Int): UiText? = com.zoho.cliq.chatclient.status.StatusUtil
    .getStatusMessage(sCode)

/**
 * Throws IllegalArgumentException for any code not listed, including offline, so callers must pass
 * one of the six handled codes.
 */
fun getDefaultStatusMessage(context : Context,sCode: Int): String {

    val id: Int = when {
        sCode == Status.AVAILABLE.statusCode -> {
            R.string.chat_status_available
        }
        sCode == Status.AWAY.statusCode -> {
            R.string.chat_status_away_nt
        }
        sCode == Status.BUSY.statusCode -> {
            R.string.chat_status_busy_nt
        }
        // Only this label comes from the ui module's resources; the others come from chatclient's
        // R.
        sCode == Status.DND.statusCode -> {
            com.zoho.cliq.chatclient.ui.R.string.chat_status_donotdisturb_nt
        }
        sCode == Status.INVISIBLE.statusCode -> {
            R.string.chat_status_invisible_nt
        }
        sCode == Status.IDLE.statusCode -> {
            R.string.chat_status_idle_nt
        }
        else -> throw IllegalArgumentException("Pass a valid sCode")
    }
    return context.getString(id)
}

/**
 * Order matters: Allow and NotAllow are settled before checkedInStatus is read, so a null check-in
 * state only silences the two conditional modes. Example: AllowWhileCheckOut with checkedInStatus
 * true gives the checked-out message, while false falls to else and returns null.
 */
fun DefaultStatusMode.getStatusChangeRestrictionToastMessage(checkedInStatus : Boolean?) : UiText? {
    return when {
        this == DefaultStatusMode.Allow -> {
            null
        }
        this == DefaultStatusMode.NotAllow -> {
            UiText.StringResource(com.zoho.cliq.chatclient.ui.R.string.status_change_disabled_by_admin)
        }
        // After this null check, checkedInStatus is smart-cast to Boolean for the two cases below.
        checkedInStatus == null -> null
        this == DefaultStatusMode.AllowWhileCheckIn && checkedInStatus.not() -> {
            UiText.StringResource(com.zoho.cliq.chatclient.ui.R.string.status_change_disabled_by_admin_when_checked_in)
        }
        this == DefaultStatusMode.AllowWhileCheckOut && checkedInStatus -> {
            UiText.StringResource(com.zoho.cliq.chatclient.ui.R.string.status_change_disabled_by_admin_when_checked_out)
        }
        else -> null
    }
}
