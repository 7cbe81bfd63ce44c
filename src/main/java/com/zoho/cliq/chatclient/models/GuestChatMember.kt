/*
 * Models a guest participant as a ChatMember of the GUEST type, usually built from one database
 * row through getGuestDetails. The chatId, userId and dname getters read back the values stored in
 * the ChatMember base, while photoId is the only value kept in this class. The init block sets
 * photoId after filtering it, and status stays mutable.
 */
package com.zoho.cliq.chatclient.models

import android.database.Cursor

class GuestChatMember(chatId: String?, photoId: String?, userId: String?, dName: String?, var status: Int, email: String?) :
    ChatMember(ChatMemberType.GUEST.ordinal,userId,dName,email,chatId) {

    val chatId: String
        get() = super.chid
    val userId: String
        get() = super.wmsid
    val dname: String
        get() = super.name

    val photoId: String?

    companion object {
        @JvmStatic
        fun getGuestDetails(cs: Cursor): GuestChatMember {
            val chatId = cs.getString(cs.getColumnIndex("CHATID"))
            val userId = cs.getString(cs.getColumnIndex("USERID"))
            val photoId = cs.getString(cs.getColumnIndex("PHOTOID"))
            val dName = cs.getString(cs.getColumnIndex("DNAME"))
            val status = cs.getInt(cs.getColumnIndex("STATUS"))
            val email = cs.getString(cs.getColumnIndex("EMAILID"))
            return GuestChatMember(chatId, photoId, userId, dName, status, email);
        }
    }

    init {
        // A photoId such as "-5" becomes null, while "abc" or an empty string is kept as it is.
        this.photoId = if (photoId != null && photoId.isNotEmpty() && photoId.startsWith("-")) null else photoId
    }
}
