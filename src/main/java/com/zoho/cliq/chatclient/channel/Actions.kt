/*
 * Holds integer codes for channel actions and permissions; the values have gaps, so compare
 * against these names rather than assuming a contiguous range.
 */
package com.zoho.cliq.chatclient.channel

object Actions {
    const val EDIT = 1
    const val DELETE = 2
    const val CLEAR_MSG = 3
    const val ARCHIVE = 4
    const val UNARCHIVE = 5
    const val ADD_MEMBER = 6
    const val REMOVE_MEMBER = 7
    const val SEND_MESSAGE = 8
    const val MENTION_USERS = 9
    const val SPECIAL_MENTIONS = 10
    const val LEAVE_ALLOWED = 11
    const val EDIT_MY_MSG = 13
    const val DELETE_MY_MSG = 16
    const val GROUP_CALL = 19
    const val PIN_MESSAGE = 20
    const val THREAD_MESSAGE = 22
    /**
     * CLOSE_THREAD_PERMISSION is 24 while the next constant is 23: only the values matter, not the
     * order they are declared in.
     */
    const val CLOSE_THREAD_PERMISSION=24
    const val DELETE_OTHER_MESSAGE=23
}
