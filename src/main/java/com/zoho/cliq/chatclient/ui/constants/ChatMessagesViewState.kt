package com.zoho.cliq.chatclient.ui.constants

/**
 * States start at 1, so 0 matches none of them.
 */
object ChatMessagesViewState {


    /**
     * The state loading.
     */
    const val STATE_LOADING = 1

    /**
     * The state empty.
     */
    const val STATE_EMPTY = 2

    /**
     * The state list.
     */
    const val STATE_LIST = 3

}
