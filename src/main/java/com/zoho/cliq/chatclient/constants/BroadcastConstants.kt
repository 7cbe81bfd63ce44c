/*
 * Holds string keys for in-app broadcasts. One helper builds a close action at runtime, scoped to
 * the package of the given Context.
 */
package com.zoho.cliq.chatclient.constants

import android.content.Context

object BroadcastConstants {
    /**
     * Senders and receivers must match on these string values, not on the constant names, and
     * several values differ from their names. For example, DRR_PERMISSION_ACTION is just
     * "actions".
     */
    const val STAR_MESSAGE_REFRESH = "refresh_star_fragment"

    const val NETWORK_RECEIVER = "network_receiver"

    const val REMINDERS_FRAGMENT = "reminders__fragment_listener"

    const val CHAT_MESSAGE = "chatmessage"

    const val UNREAD_COUNT = "unreadcount"

    const val FETCH_GIF = "fetchgifs"

    const val MEDIA_SELECTED = "media_selected"

    const val ENTITY_NEW_MESSAGE = "entity_new_message"

    const val NEW_MESSAGE_CHAT_ID = "chat_id"

    const val ENTITY_JOINED = "entity_joined"

    const val THREAD_INFO = "thread_info_listener"

    const val REMINDER_INFO = "reminder_info_listener"

    const val THREAD_FOLLOWER_INFO = "thread_follower_info_listener"

    const val IS_CALL_MISSED = "is_call_missed"

    const val MEETING_SUMMARY = "meeting_summary"

    const val THREAD_EVENT_INFO = "thread_event_info"

    const val DRE_CONNECTIONS = "dreconnections"

    const val DRR_PERMISSION_ACTION = "actions"

    const val LOAD_WIDGET = "load_widget"

    const val DRE_STATUS = "dre_status"

    const val MEDIA_PREVIEW = "mediapreview"

    const val HASHTAGS_EVENT = "hashtags_event"

    const val WMS_CONNECTED = "wms_connected"

    const val ADD_MEMBER = "addmember"

    const val UPLOAD_FORM_ATTACHMENT = "upload_form_attachment"

    const val MOB_SYNC_RECEIVER = "mob_sync_receiver"

    const val MAP_VIEW = "mapview"

    const val UNREAD_BADGE_RECEIVER = "unread_badge_receiver"

    fun getActionClose(context: Context): String {
        // Prefixing the package name ties the action to the installed app. For example, package
        // "a.b" yields "a.b.ACTION_CLOSE".
        return context.applicationInfo.packageName + ".ACTION_CLOSE"
    }
}
