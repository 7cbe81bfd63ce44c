/*
 * Listener told which temp message sheet action was tapped.
 */
package com.zoho.cliq.chatclient.ui.chat.tempmessage

interface TempMessageBottomSheetItemClickListener {
    fun onClick(type: TempMessageBottomSheetItemsType)
}
