/*
 * Bot configuration options with string codes; fromCode finds one by exact code through a map
 * built once, throwing IllegalArgumentException otherwise.
 */
package com.zoho.cliq.chatclient.bots.domain.entities

enum class BotConfig(val code: String) {
    ListenMessage("LISTEN_MESSAGE"),
    SendMessage("SEND_MESSAGE"),
    AutoFollowThread("AUTO_FOLLOW_THREAD");

    companion object {
        private val map = BotConfig.entries.associateBy(BotConfig::code)
        fun fromCode(code: String) = map[code]
            ?: throw IllegalArgumentException("Invalid code passed : $code")
    }
}
