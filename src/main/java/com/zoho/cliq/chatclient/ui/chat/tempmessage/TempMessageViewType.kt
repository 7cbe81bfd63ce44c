/*
 * View kinds for temp messages, each paired with its lowercase string value.
 */
package com.zoho.cliq.chatclient.ui.chat.tempmessage

enum class TempMessageViewType(val type: String) {
    EPHEMERAL("ephemeral"),
    NAVIGATION("navigation"),
    POPUP("popup"),
}
