package com.zoho.cliq.chatclient.utils.chat

/**
 * Quoted lines travel in message text with a "!" at the start of each line (the marker the
 * composer writes for a quote span). Where a message is shown as plain text the marker goes.
 */
object CustomQuoteSpanUtils {

    private val QUOTE_BANG = Regex("(?m)^!")

    /** The text with the "!" quote marker removed from the start of every line. */
    @JvmStatic
    fun removeCustomQuoteBang(message: String?): String {
        if (message.isNullOrEmpty()) return message ?: ""
        return QUOTE_BANG.replace(message, "")
    }
}
