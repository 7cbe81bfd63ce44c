/*
 * Compile-time integer codes for the actions offered on a chat message, from reply and copy
 * through threads, numbered 1 to 26 with no gaps or repeats.
 */
package com.zoho.cliq.chatclient.constants

object ChatWindowActionTypes {

    const val REPLY = 1
    const val COPY = 2
    const val FORWARD =3
    const val STAR = 4
    const val QUOTE = 5
    const val FORK = 6
    const val MORE = 7
    const val DELETE = 8
    const val EDIT = 9
    const val CREATE_REMINDER = 10
    const val EDIT_HISTORY = 11
    const val MESSAGE_ACTION = 12
    const val ADD_REACTION = 13
    const val VIEW_REACTIONS = 14
    const val SAVE_GALLERY = 15
    const val SAVE_DOWNLOAD = 16
    const val MARK_UNREAD = 17
    const val MESSAGE_PERMALINK = 18
    const val OTHER_MSG_DELETE = 19
    const val TRANSLATE = 20
    const val PIN_MESSAGE = 21
    const val REPLY_PRIVATELY = 22
    const val VIEW_READ_RECEPITS = 23
    const val SHARE_TO_OTHER_APP = 24
    const val START_THREAD = 25
    /**
     * This is the highest code, and because every value is unique, a code maps back to exactly one
     * action.
     */
    const val VIEW_THREAD = 26
}
