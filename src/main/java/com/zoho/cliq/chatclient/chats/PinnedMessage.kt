/*
 * Plain holder pairing chat and message ids with nullable raw tables.
 */
package com.zoho.cliq.chatclient.chats

import java.util.Hashtable

class PinnedMessage(val chatid: String?, val msguid: String?, val creator: Hashtable<*, *>?, val message: Hashtable<*, *>?)
