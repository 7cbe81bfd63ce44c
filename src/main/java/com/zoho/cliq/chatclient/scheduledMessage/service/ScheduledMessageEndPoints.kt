/*
 * Builds the relative request paths for the scheduled-message API, plus one user lookup, by
 * inserting the given IDs and query values into fixed templates with no URL encoding. The service
 * interface receives these strings as its @Url values. Several paths are identical, so the HTTP
 * verb paired with each one selects the action.
 */
package com.zoho.cliq.chatclient.scheduledMessage.service

object ScheduledMessageEndPoints {

    const val AUTHORIZATION = "Authorization"

    fun createScheduledMessage(chatID: String): String {
        return "/v2/chats/$chatID/scheduledmessages"
    }

    fun getScheduledMessagesInChat(chatID: String, limit: Int): String {
        return "/v2/chats/$chatID/scheduledmessages?limit=$limit"
    }

    fun updateScheduledMessage(chatID: String, scheduledMessageID: String):String{
        return "/v2/chats/$chatID/scheduledmessages/$scheduledMessageID"
    }

    fun sendNowMessagesInChat(chatID: String,scheduledMessageID: String):String{
        return "/v2/chats/$chatID/scheduledmessages/$scheduledMessageID/send"
    }

    fun sendAllScheduledMessages(chatID: String):String{
        return "/v2/chats/$chatID/scheduledmessages/send"
    }

    fun deleteScheduledMessagesInChat(chatID: String):String{
        return "/v2/chats/$chatID/scheduledmessages"
    }

    fun deleteScheduledMessage(chatID: String,scheduledMessageID: String):String{
        return "/v2/chats/$chatID/scheduledmessages/$scheduledMessageID"
    }

    /**
     * Each token is appended only when it is non-null, next_token before sync_token; for example,
     * limit 20 with nextToken "abc" gives /v2/scheduledmessages?limit=20&next_token=abc.
     */
    fun getAllScheduledMessages(limit: Int,nextToken : String ?= null,syncToken : String ?= null):String{
        var url = "/v2/scheduledmessages?limit=$limit"
        if (nextToken != null) {
            url += "&next_token=$nextToken"
        }
        if (syncToken != null) {
            url += "&sync_token=$syncToken"
        }
        return url
    }

    fun userCheckINStatus(zuid: String): String{
        return "/v2/users/$zuid?fields=checkin_status"
    }

    /**
     * This is the same path as createScheduledMessage and deleteScheduledMessagesInChat; only the
     * verb the caller uses differs.
     */
    fun rescheduleAllMessages(chatID: String):String{
        return "/v2/chats/$chatID/scheduledmessages"
    }

}
