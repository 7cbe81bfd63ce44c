package com.zoho.cliq.chatclient.ui.constants

/**
 * Codes run 1 to 36 with no gaps. ChatListActionTypes reuses the same numbers for other meanings;
 * DELETE is 8 here but 9 there, so the two sets must not be mixed. A new action takes the next
 * free number.
 */
object ChatWindowActionTypes {
    /**
     * The reply.
     */
    const val REPLY = 1
    /**
     * The copy.
     */
        const val COPY = 2
    /**
     * The forward.
     */
        const val FORWARD = 3
    /**
     * The star.
     */
        const val STAR = 4
    /**
     * The quote.
     */
        const val QUOTE = 5
    /**
     * The fork.
     */
        const val FORK = 6
    /**
     * The more.
     */
        const val MORE = 7
    /**
     * The delete.
     */
        const val DELETE = 8
    /**
     * The edit.
     */
        const val EDIT = 9
    /**
     * The create reminder.
     */
        const val CREATE_REMINDER = 10
    /**
     * The edit history.
     */
        const val EDIT_HISTORY = 11
    /**
     * The message action.
     */
        const val MESSAGE_ACTION = 12
    /**
     * The add reaction.
     */
        const val ADD_REACTION = 13
    /**
     * The view reactions.
     */
        const val VIEW_REACTIONS = 14
    /**
     * The save gallery.
     */
        const val SAVE_GALLERY = 15
    /**
     * The save download.
     */
        const val SAVE_DOWNLOAD = 16

    /**
     * The mark unread.
     */
        const val MARK_UNREAD = 17

    /**
     * The message permalink.
     */
        const val MESSAGE_PERMALINK = 18

    /**
     * The other msg delete.
     */
        const val OTHER_MSG_DELETE = 19

    /**
     * The translate.
     */
        const val TRANSLATE = 20
    /**
     * The pin message.
     */
        const val PIN_MESSAGE = 21

    /**
     * The reply privately.
     */
    const val REPLY_PRIVATELY = 22

    /**
     * The view read receipts.
     */
    const val VIEW_READ_RECEPITS = 23

    /**
     * The share to other app.
     */
    const val SHARE_TO_OTHER_APP = 24

    /**
     * The start thread.
     */
    const val START_THREAD = 25

    /**
     * The view thread.
     */
    const val VIEW_THREAD = 26

    /**
     * The pin to top.
     */
    const val PIN_TO_TOP = 27

    /**
     * The change pin duration.
     */
    const val CHANGE_PIN_DURATION = 28

    /**
     * The unpin message.
     */
    const val UNPIN_MESSAGE = 29

    /**
     * The Conversation Summary message.
     */
    const val CONVERSATION_SUMMARY = 30

    /**
     * The chatlet message action.
     */
    const val CHATLET_MESSAGE_ACTION = 31

    /**
     * The message action for multi select.
     */
    const val MULTI_SELECT = 32

    /**
     * The message action for reply privately mention.
     */
    const val REPLY_PRIVATELY_MENTION_USERS = 33

    /**
     * The message action for select text.
     */
    const val SELECT_TEXT = 34

    /**
     * The message action for copy transcript.
     */
    const val COPY_TRANSCRIPT = 35

    /**
     * Next after COPY_TRANSCRIPT (35).
     */
    const val TRANSCRIBE = 36
}
