/*
 * Integer bot codes: two negatives, then CUSTOM_BOT through APPROVALS_BOT from zero.
 */
package com.zoho.cliq.chatclient.constants

object BotTypes {
    const val GC_BOT = -1
    const val NO_BOT = -2
    const val CUSTOM_BOT = 0
    const val TAZ = 1
    const val PROJECTS_BOT = 2
    const val APPROVALS_BOT = 3
}
