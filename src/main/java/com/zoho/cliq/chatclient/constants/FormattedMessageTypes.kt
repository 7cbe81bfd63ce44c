/*
 * Compile-time integer codes for kinds of message formatting, numbered 0 (ORIGINAL) through 5.
 */
package com.zoho.cliq.chatclient.constants

object FormattedMessageTypes {

    const val ORIGINAL = 0
    const val TEXT = 1
    const val IMAGES = 2
    const val LIST = 3
    const val TABLE = 4
    const val LABEL = 5

}
