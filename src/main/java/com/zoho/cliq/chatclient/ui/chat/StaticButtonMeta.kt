/*
 * Data holder pairing a message UID with a mutable revision and existingSTime.
 */
package com.zoho.cliq.chatclient.ui.chat

data class StaticButtonMeta(var revision: Int, val msguid: String?, val existingSTime: String)
