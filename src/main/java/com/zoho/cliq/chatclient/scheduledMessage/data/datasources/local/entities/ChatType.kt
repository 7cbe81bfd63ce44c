/*
 * Maps each chat kind to an integer code; UNKNOWN holds -1, outside the other kinds' positive
 * codes.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities

enum class ChatType(val type: Int) {
    ONE_TO_ONE(1),
    CUSTOM_CHAT(5),
    CHANNEL(8),
    BOT(9),
    ENTITY_CHAT(10),
    THREAD_CHAT(11),
    UNKNOWN(-1);
}
