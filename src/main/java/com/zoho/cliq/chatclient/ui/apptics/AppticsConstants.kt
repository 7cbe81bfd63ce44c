/*
 * Holds the string keys for the apptics package: group names with the APPTICS_ prefix, and event
 * names for chat listing, LHS items, chat actions, calls, venue selection and jump to date. Each
 * is a const val, so its value is inlined where it is used, and other modules see a change only
 * after they are recompiled.
 */
package com.zoho.cliq.chatclient.ui.apptics

object AppticsConstants {

    /**
     * Group names; the event keys below use matching prefixes or suffixes such as Chat_Listing and
     * _LHS.
     */
    const val APPTICS_GROUP_CHAT_LISTING = "Chat_Listing"
    const val APPTICS_GROUP_LHS = "Android_LHS"
    const val APPTICS_GROUP_AV_CALL = "ANDROID_AV_CALL"

    const val VIEW_UNREAD = "Chat_Listing_view_unread"
    const val VIEW_MUTED = "Chat_Listing_view_muted"

    /**
     * The bottom sheet keys take the Chat_action prefix, not Chat_Listing, though the constant
     * names say CHAT_LISTING.
     */
    const val CHAT_LISTING_BOTTOM_SHEET_ACTIONS = "Chat_action_Actions"
    const val CHAT_LISTING_BOTTOM_SHEET_ADD_SHORTCUT = "Chat_action_add_shortcut"
    const val CHAT_LISTING_BOTTOM_SHEET_AUDIO_CALL = "Chat_action_audio_call"
    const val CHAT_LISTING_BOTTOM_SHEET_VIDEO_CALL = "Chat_action_video_call"
    const val CHAT_LISTING_BOTTOM_SHEET_MARK_UNREAD = "Chat_action_mark_unread"
    const val CHAT_LISTING_BOTTOM_SHEET_PIN_CHAT = "Chat_action_pin_chat"
    const val CHAT_LISTING_BOTTOM_SHEET_MUTE = "Chat_action_mute"

    const val STATUS = "Status_LHS"
    const val REMOTE_WORK = "Remote_work"
    const val REMINDERS = "Reminders_LHS"
    const val SCAN_QR = "Scan_QR_LHS"
    const val MENTIONS = "Mentions_LHS"
    const val RESOLVE_NOTIFICATIONS = "Resolve_Notifications_LHS"
    const val STARRED_MESSAGE = "Starred_message_LHS"
    const val NIGHT_MODE = "Night_mode_LHS"
    const val SETTINGS = "Settings_LHS"

    const val BOTS = "Bots_LHS"
    const val EXTERNAL_CONTACT = "External_contact_LHS"

    const val CALL_TRANSFER = "action_call_transfer"

    const val SELECT_VENUE = "user_using_select_venue"
    const val SELECT_VENUE_FROM_MAP_VIEW = "venue_selected_from_map"
    const val VENUE_REMOVED = "venue_removed"
    const val MEETING_ROOM_SELECTED = "meeting_room_selected"
    const val JUMP_TO_DATE_USERS =  "user_using_jump_to_date"
    const val JUMP_TO_DATE_START_OF_THE_CHAT =  "jump_to_date_start_of_the_chat"
    const val JUMP_TO_DATE_LAST_MONTH =  "jump_to_date_last_month"
    const val JUMP_TO_DATE_LAST_WEEK =  "jump_to_date_last_week"
    const val JUMP_TO_DATE_NAVIGATE_BACK =  "jump_to_date_navigate_back_to_the_composer"

    /**
     * Group names for the jump-to-date and venue events above.
     */
    const val APPTICS_JUMP_TO_DATE =  "Jump_to_date"
    const val APPTICS_SELECT_VENUE =  "Select_venue"
}
