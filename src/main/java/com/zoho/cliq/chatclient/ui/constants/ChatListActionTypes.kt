package com.zoho.cliq.chatclient.ui.constants

/**
 * ChatListActions.onClick matches on these numbers, so each must stay unique.
 */
object ChatListActionTypes {
    /**
     * The send draft.
     */
    const val SEND_DRAFT = 1
    /**
     * The pin.
     */
    const val PIN = 2
    /**
     * The audio.
     */
    const val AUDIO = 3
    /**
     * The video.
     */
    const val VIDEO = 4
    /**
     * The mute.
     */
    const val MUTE = 5
    /**
     * The subscribe.
     */
    const val SUBSCRIBE = 6
    /**
     * The actions.
     */
    const val ACTIONS = 7
    /**
     * The clear draft.
     */
    const val CLEAR_DRAFT = 8
    /**
     * The delete.
     */
    const val DELETE = 9
    /**
     * The mark as read.
     */
    const val MARK_AS_READ = 10
    /**
     * The info.
     */
    const val INFO = 11
    /**
     * The resend.
     */
    const val RESEND = 12
    /**
     * The delete unsent.
     */
    const val DELETEUNSENT = 13
    /**
     * The delete all unsent.
     */
    const val DELETEALLUNSENT = 14

    /**
     * Numbered after ADDSHORTCUT (15) even though it is declared first; order here has no effect.
     */
    const val UNREAD_SUMMARY = 16

    /**
     * The add shortcut.
     */
    const val ADDSHORTCUT = 15
}
