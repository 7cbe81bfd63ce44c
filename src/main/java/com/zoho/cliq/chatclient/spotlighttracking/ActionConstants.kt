/*
 * Groups fixed string labels for tracked actions and, in the nested SendType object, integer codes
 * telling how a message was sent.
 */
package com.zoho.cliq.chatclient.spotlighttracking

object ActionConstants {
    const val CHAT_MESSAGE : String = "Chat message"
    const val GET_STARTED = "Getting Started"
    const val LOGGED_IN = "Logged in"
    const val INVITE_CAPS = "Invite"
    const val ACCEPT  = "Accept"
    const val REMIND_ME_LATER = "Remind me later"

    const val MARK_AS_READ = "Mark as read"
    const val MARK_AS_UNREAD = "Mark as unread"
    const val REPLY = "Reply"
    const val SEND_TYPE = "sendType"
    const val PUSH_NOTIFICATION = "Push notification"

    /**
     * These codes are distinct Ints from 0 to 2, and SendType.REPLY is separate from the String
     * REPLY above.
     */
    object SendType {
        const val DEFAULT = 0
        const val REPLY = 1
        const val SEND_DRAFTED_MESSAGE = 2
    }

}
