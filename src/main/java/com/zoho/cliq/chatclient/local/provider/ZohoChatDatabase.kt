/*
 * Groups the SQLite table names used by queries in this package as compile-time constants, so
 * builders such as the update helper reach the chat-history table through one shared string. Being
 * const, each value is inlined where it is used, so changing a string switches the table that is
 * queried rather than renaming a table. The constant name and the string often differ, and only
 * the string reaches SQL.
 */
package com.zoho.cliq.chatclient.local.provider

object ZohoChatDatabase {

    object Tables {
        const val CONTACT = "contact"

        const val ZOHOCHANNEL = "zohochannel"

        const val ZOHOPUSHNOTIFICATION = "pushnotification"

        const val ZOHOPROJECTSCHAT = "zohoprojectschat"

        /**
         * The constant name drops the _v2 suffix that the stored table name carries.
         */
        const val USER_INFODATA = "user_info_data_v2"

        const val USER_PRESENCE = "user_presence_v2"

        const val ZOHOCHATHISTORYMESSAGE = "zohochathistorymessage"

        /**
         * This is the target table of updateHistory in CursorUtility.
         */
        const val ZOHOCHATHISTORY = "zohochathistory"

        const val ZOHOCONTACTINVITE = "zohocontactinvite"

        const val ZOHOCHATGMEMBERS = "zohochatgmembers"

        /**
         * This is a different table from CONTACT, and the two strings share no name.
         */
        const val ZOHOCONTACT = "zohocontacts_v2"

        const val ZOHOCHATPINNEDHISTORY = "zohochatpinnedhistory"

        const val ZOHOSEARCHKEY = "searchkey"

        const val ZOHOCHATSEARCHHISTORY = "zohochatsearchhistory"

        const val ZOHOCHATSEARCHMESSAGE = "zohochatsearchmessage"

        const val ORGGROUPS = "zohochatorggroup"

        const val CALL_PARTICIPANTS = "calls_participants"

        const val BOT = "bot"

        const val REMINDER_ASSIGNEES = "reminder_assignees"

        const val REMINDERS = "reminders"

        const val AVLOG = "avlog"

        const val PIN_CATEGORIES = "pin_category"

        const val PINNED_MESSAGE = "pinned_message"
        const val SEARCH_RELEVANCE = "search_relevance"

        const val RECENT_CHAT_SEARCH = "recent_chat_search"
        const val RECENT_TAG_SEARCH = "recent_tag_search"

        const val PIN_CHATS = "pin_chat"

        const val DEPT_MEMBERS = "department_members"

        const val GEOFENCING = "geofencing"

        /**
         * SQLite compares ASCII table names without regard to case, so the mixed case here and in
         * other entries does not affect lookup.
         */
        const val NEARBYPLACES = "NearbyPlaces"

        const val GUEST_CHAT_MEMBERS = "guestchatmembers"

        const val CHATSEARCH = "ChatSearch"

        const val THREAD_FOLLOWERS_DATA = "thread_followers_data"

        const val THREAD_DATA = "thread_data"

        const val MESSAGEVERSION = "messageversion"

        const val GC_FILE_UPLOAD_INFO = "gc_file_upload_info"

        const val MESSAGESYNC = "messagesync"

        const val STARS = "Stars"

        const val MESSAGE_REACTIONS = "message_reactions"

        const val MSGACTIONS = "msgactions"

        const val ZOHOCHATMEMBERS = "zohochatmembers"

        const val DEPARTMENT = "department"

        const val CALLS = "calls"

        const val MENTIONS = "Mentions"

        const val ZOHOCHANNELMEMBERS = "zohochannelmembers_v2"

        const val RECENTCHATSSYNC = "recentchatssync"

        const val COMMAND = "command"
    }

}
