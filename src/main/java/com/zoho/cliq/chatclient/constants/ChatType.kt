/*
 * String identifiers for the chat kinds: one-to-one, group, channel, bot, thread.
 */
package com.zoho.cliq.chatclient.constants

object ChatType {

    const val ONE_TO_ONE = "onetoone"
    const val GROUP= "group"
    const val CHANNEL= "channel"
    const val BOT= "bot"
    const val THREAD= "thread"

}
