/*
 * Lists the activity kinds as enum constants; ordinals follow declaration order, so inserting a
 * member shifts the ordinal of every later one.
 */
package com.zoho.cliq.chatclient

enum class AppActivityType {
    BASE_ACTIVITY,
    BOT_ACTIVITY,
    CHAT_ACTIVITY,
    OAUTH_ACTIVITY,
    ACTION_ACTIVITY,
    MUTED_OR_UNREAD_ACTIVITY,
    FILE_UPLOAD_PREVIEW_ACTIVITY,
    MESSAGE_EDIT_HISTORY_ACTIVITY,
    STAR_ACTIVITY,
    MENTIONS_ACTIVITY,
    REMINDER_ACTIVITY,
    PINNED_MESSAGE_ACTIVITY,
    FORMATTED_MESSAGE_ACTIVITY,
    KIOSK_ACTIVITY,
    WIDGETS_ACTIVITY,
    FORMS_ACTIVITY,
    SCHEDULED_MSG_ACT,
    UNKNOWN
}
