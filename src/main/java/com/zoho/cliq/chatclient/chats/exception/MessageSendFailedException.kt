/*
 * Signals a failed message send, its text built either from chat and message ids or from a
 * description plus the causing throwable.
 */
package com.zoho.cliq.chatclient.chats.exception

class MessageSendFailedException : Exception {

    constructor(chatId: String, msgId: String) : super("Message sending failed for chatId:$chatId, msgId:$msgId")

    constructor(message: String, throwable: Throwable) : super("Message sending failed $message", throwable)

}
