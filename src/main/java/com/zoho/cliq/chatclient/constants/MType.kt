/*
 * Integer message type codes. The values are not contiguous and are grouped by purpose rather than
 * by order.
 */
package com.zoho.cliq.chatclient.constants

object MType {
    const val AV_LIVE_MSG = 5000
    const val MESSAGE_DELETED = 63
    const val MESSAGE_EDIT = 64

    /**
     * The presence codes run consecutively from 250 through 253.
     */
    const val PRESENCE_ADDITION = 250
    const val PRESENCE_REMOVAL = 251
    const val PRESENCE_COMPLETE_REMOVAL = 252
    const val PRESENCE_CONTACTS_INIT = 253
    const val TRANSLATE = 66
    const val THREAD_ACTIONS = 48
}
