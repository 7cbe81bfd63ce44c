/*
 * Holds a search cursor, its type as a SearchType ordinal, and how many rows to show. With
 * isLimit, maxShowItems stays 5; otherwise it is the cursor's row count, or 0 when the cursor is
 * null.
 */
package com.zoho.cliq.chatclient.utils.search

import android.database.Cursor

import com.zoho.cliq.chatclient.chats.SearchType

class SearchCursorObject(type:Int, cursor: Cursor?, isLimit: Boolean) {

    var maxShowItems: Int = 5
    val cursor: Cursor?
    val type: Int

    init {
        this.cursor = cursor
        this.type = type
        if (isLimit) {
            if (type == SearchType.USER.ordinal || type == SearchType.DEPARTMENT.ordinal || type == SearchType.CHANNEL.ordinal || type == SearchType.CHAT.ordinal || type == SearchType.BOT.ordinal) {
                maxShowItems = 5
            }
        } else {
            maxShowItems = cursor?.count ?: 0
        }
    }
}
