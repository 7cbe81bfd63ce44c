/*
 * String keys for message kinds: text, attachment and link.
 */
package com.zoho.cliq.chatclient.constants

object MessageTypes {
    const val TEXT = "text"
    const val ATT = "attachment"
    const val LINKS = "link"
}
