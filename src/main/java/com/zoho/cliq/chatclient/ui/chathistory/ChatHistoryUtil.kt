/*
 * Replaces each newline with a space; a null input returns null.
 */
package com.zoho.cliq.chatclient.ui.chathistory

    fun replaceLineBreak(str: String?) : String? = str?.replace("\n", " ")
