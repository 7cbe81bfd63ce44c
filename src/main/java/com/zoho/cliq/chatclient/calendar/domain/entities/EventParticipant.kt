/*
 * Represents who an event is for: one chat or a list of contacts. The companion holds an integer
 * code for each kind.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.data.Chat

open class EventParticipant protected constructor() {
   class ChatEntity(val chat: Chat): EventParticipant()
   class BunchOfUsers(val users: List<Contact>): EventParticipant()

    companion object{
        const val BUNCH_OF_USERS = 1
        const val CHAT = 2
    }
}
