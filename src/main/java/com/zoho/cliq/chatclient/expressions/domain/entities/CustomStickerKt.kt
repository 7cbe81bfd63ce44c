/*
 * Encodes a custom sticker as a colon-delimited message token, reading the app account id from
 * ClientSyncManager for the given user; the token matches the custom emoji one except for the !
 * before the closing $:.
 */
@file:JvmName("CustomStickerKt")

package com.zoho.cliq.chatclient.expressions.domain.entities

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.expressions.getSmileyStatus

// Builds ":key_accountId_scope_status_name!$:"
internal fun CustomSticker.getFormatted(cliqUser : CliqUser) : String{
    val accountId = ClientSyncManager.getInstance(cliqUser = cliqUser).clientSyncConfiguration.appAccountId
    val separator = "_"
    val value = ":" +
             key +
             separator + accountId +
             separator + scope +
             separator + getSmileyStatus(status) +
             separator + displayName +
             "!\$:"
    return value

}
