/*
 * Names the two states a keyboard can be in, opened or closed.
 */
package com.zoho.cliq.chatclient.ui.ktx

enum class Keyboard {
    Opened,
    Closed
}
