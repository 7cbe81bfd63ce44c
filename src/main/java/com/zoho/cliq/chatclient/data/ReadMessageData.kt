/*
 * Immutable bundle of a user, chat id, message time and uid, plus two flags.
 */
package com.zoho.cliq.chatclient.data

import com.zoho.cliq.chatclient.api.CliqUser

data class ReadMessageData(
    val cliqUser: CliqUser,
    val chid: String,
    val lmsgtime: String,
    val msguid: String,
    val includeCurrent: Boolean,
    val isupdate: Boolean
)
