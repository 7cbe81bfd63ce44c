/*
 * Single-method callback that passes a user, type, pin category ID and chat list onward.
 */
package com.zoho.cliq.chatclient.pin

import com.zoho.cliq.chatclient.api.CliqUser

interface PinCallBack {
    fun openAddPinChats(
        cliqUser: CliqUser?,
        type: Int,
        pinCategoryID: String?,
        chatList: ArrayList<String?>?
    )
}
