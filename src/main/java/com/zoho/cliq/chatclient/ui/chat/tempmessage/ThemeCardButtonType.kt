/*
 * Button kinds on a theme card: primary, secondary or more.
 */
package com.zoho.cliq.chatclient.ui.chat.tempmessage

enum class ThemeCardButtonType {
    PRIMARY,
    SECONDARY,
    MORE
}
