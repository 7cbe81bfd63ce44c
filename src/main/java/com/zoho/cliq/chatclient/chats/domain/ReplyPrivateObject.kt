/*
 * Holds four read-only string values and has no behavior of its own.
 */
package com.zoho.cliq.chatclient.chats.domain

class ReplyPrivateObject(val chid: String, val msguid: String, val chat_title: String, val stime: String) {

}
