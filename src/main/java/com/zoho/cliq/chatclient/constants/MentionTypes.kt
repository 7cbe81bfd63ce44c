/*
 * Integer mention kinds from 0 to 8. Value 5 is not used, so the codes are not contiguous.
 */
package com.zoho.cliq.chatclient.constants

object MentionTypes {
    const val TEAM = 0
    const val USER = 1
    const val GROUP = 2
    const val CHANNEL = 3
    const val BOT = 4
    const val PARTICIPANTS = 6
    const val AVAILABLE = 7
    const val HASHTAGS = 8
}
