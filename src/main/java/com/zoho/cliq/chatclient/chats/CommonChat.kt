/*
 * Chat variant built from a participants table, able to pick out the other member of a
 * conversation.
 */
package com.zoho.cliq.chatclient.chats

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.Chat
import java.util.Hashtable

class CommonChat : Chat {

    constructor (chatId: String?, type: Int, title: String?, participants: Hashtable<*, *>?, pCount: Int, draft: String?, draft_reply: String?, draft_time: Long, isMute: Long, deleted: Int, is_custom_group: Boolean, isPrivate: Int) : super(
        chatId,
        type,
        title,
        pCount,
        draft,
        draft_reply,
        draft_time,
        null,
        isMute,
        deleted,
        is_custom_group,
        isPrivate
    ) {
        this.participants = participants
    }

    /**
     * Returns the first String key that differs from the user's zuid, or null when there is none;
     * with several other members, Hashtable key order decides which one.
     */
    fun getParticipantId(cliqUser: CliqUser) : String?{
        participants?.keys?.toList()?.forEach {
            if (it != cliqUser.zuid && it is String){
                return it
            }
        }
        return null
    }
}
