/*
 * Collects string constants used by info messages. Uppercase values such as ADD_MEMBER or
 * ROLE_CHANGE match their constant names, while lowercase values such as old_name, user_ids or
 * status are short keys, grouped beside the value they appear with.
 */
package com.zoho.cliq.chatclient.chats.domain

object InfoMessageConstants {

    const val BOT_ALERT_INFO = "BOT_ALERT_INFO"
    const val ALERT_TEXT = "text"
    const val ALERT_MISSED = "ALERT_MISSED"
    const val ALERT_END = "ALERT_END"
    const val ALERT_DECLINED = "ALERT_DECLINED"

    /**
     * BOT_NAME and NAME are separate keys with different values.
     */
    const val BOT_NAME = "nname"
    const val BOT_ID = "bot_id"
    const val BOT_ALERT_ID = "bot_alert_id"

    const val UNARCHIVE = "UNARCHIVE"
    const val ADD_MEMBER = "ADD_MEMBER"
    const val REMOVE_MEMBER = "REMOVE_MEMBER"
    const val MESSAGE = "msg"

    const val NAME_CHANGE = "NAME_CHANGE"
    const val OLD_NAME = "old_name"
    const val NEW_NAME = "new_name"

    const val VISIBILITY_CHANGE = "VISIBILITY_CHANGE"
    const val OLD_TYPE = "old_type"
    const val NEW_TYPE = "new_type"

    const val SCOPE_CHANGE = "SCOPE_CHANGE"
    const val OPEN_TO_ALL = "open_to_all"

    const val ROLE_CHANGE = "ROLE_CHANGE"
    const val ROLE = "role"

    const val ACTIONS = "actions"
    const val OPR_USER = "opruser"
    const val NAME = "name"

    const val USER_IDS = "user_ids"

    const val VALUE = "value"
    const val STATUS = "status"

}
