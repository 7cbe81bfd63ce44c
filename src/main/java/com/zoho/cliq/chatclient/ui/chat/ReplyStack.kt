/*
 * Keeps a last-in-first-out stack of message time strings; index points at the top entry, or is -1
 * when empty, where pop returns an empty string.
 */
package com.zoho.cliq.chatclient.ui.chat

class ReplyStack {
    private var replyStackArr = ArrayList<String>()
    var index=-1

    fun push(msgTime: String) {
        replyStackArr.add(msgTime)
        index++
    }

    fun pop(): String {
        if (replyStackArr.isNotEmpty()) {
            val stack = replyStackArr.get(index)
            replyStackArr.removeAt(index)
            index--
            return stack
        } else
            return ""
    }

    fun clear(){
        replyStackArr.clear()
        index=-1
    }
}
