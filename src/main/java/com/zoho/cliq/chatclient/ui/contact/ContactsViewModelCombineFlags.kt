/*
 * Packs three boolean flags into a Triple, in argument order.
 */
package com.zoho.cliq.chatclient.ui.contact

fun combineFlags(list: Boolean, channel: Boolean, chat: Boolean) = Triple(list, channel, chat)
