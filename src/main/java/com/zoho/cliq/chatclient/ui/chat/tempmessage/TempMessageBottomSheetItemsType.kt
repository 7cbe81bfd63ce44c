/*
 * Actions offered on a temp message: post it here or forward it.
 */
package com.zoho.cliq.chatclient.ui.chat.tempmessage

enum class TempMessageBottomSheetItemsType {
    POST_HERE,
    FORWARD
}
