/*
 * Encodes a participant as its integer kind, and removes one contact from a user list.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.contacts.Contact

fun EventParticipant.getIntValue():Int{
    return when(this){
       is EventParticipant.ChatEntity -> EventParticipant.CHAT
        else -> EventParticipant.BUNCH_OF_USERS
    }
}
fun EventParticipant.BunchOfUsers.removeUser(userId:String):EventParticipant.BunchOfUsers?{
    var index = 0
    val list = arrayListOf<Contact>()
    list.addAll(this.users)
    for(contact in this.users){
        if(contact.zuid == userId){
            // Only the first zuid match is removed; the index matches the copy's position because
            // nothing was removed before it.
            list.removeAt(index)
            break
        }
        index++
    }
    // An empty list gives null; an unmatched userId still returns a new copy.
    if(list.isEmpty())
        return null
    return EventParticipant.BunchOfUsers(list)
}
