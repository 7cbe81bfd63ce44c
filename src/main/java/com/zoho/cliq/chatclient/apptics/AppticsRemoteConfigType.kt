/*
 * Lists five threshold configs, each pairing a constant with the string stored in its key
 * property.
 */
package com.zoho.cliq.chatclient.apptics

enum class AppticsRemoteConfigType(val key : String) {
    CHAT_WMS_SYNC_THRESHOLD("chat_wms_sync_threshold"),
    CHAT_ACTIVITY_ONCREATE("chat_oncreate_threshold"),
    MYBASEACTIVITY_ONCREATE("mybase_oncreate_threshold"),
    SYNC_MESSAGE_PARSE("sync_message_util_threshold"),
    CHAT_HISTORY_GETCURSOR("history_cursor_threshold");
}
