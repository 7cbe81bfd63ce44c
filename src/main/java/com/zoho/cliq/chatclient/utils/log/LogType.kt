package com.zoho.cliq.chatclient.utils.log

/**
 * Defines the different log types used for classification.
 */
enum class LogType {
    /**
     * A category tag only. It carries no level and no on/off state of its own.
     */
    PUSH,
    CONNECT,
    CHAT_MESSAGE
}
