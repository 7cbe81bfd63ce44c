/*
 * Chat variant for guest conversations that keeps the caller-given type and stores participants
 * after the superclass constructor runs.
 */
package com.zoho.cliq.chatclient.chats

import com.zoho.cliq.chatclient.chats.domain.Chat
import java.util.Hashtable

class GuestChat : Chat {

    constructor(
        chid: String?,
        type: Int,
        title: String?,
        participants: Hashtable<*, *>?,
        pcount: Int,
        draft: String?,
        draft_reply: String?,
        draft_time: Long,
        ismute: Long,
        deleted: Int,
        is_custom_group: Boolean,
        isprivate: Int
    ) : super(
        chid,
        type,
        title,
        pcount,
        draft,
        draft_reply,
        draft_time,
        null,
        ismute,
        deleted,
        is_custom_group,
        isprivate
    ) {
        this.participants = participants
        // Sets the guest flag on every GuestChat, after the base fields and participants are in
        // place.
        setIsGuestChat(true)
    }
}
