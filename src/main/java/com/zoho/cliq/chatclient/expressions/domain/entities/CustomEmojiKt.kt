/*
 * Extensions for custom emojis that choose the name matching a search term, encode an emoji as a
 * colon-delimited token with the user's app account id from ClientSyncManager, and flatten a
 * collection into one list.
 */
@file:JvmName("CustomEmojiKt")

package com.zoho.cliq.chatclient.expressions.domain.entities

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.expressions.getSmileyStatus

internal fun CustomEmoji.getMatchingAliasName(searchKey : String?) : String? {
    // A null or empty key, or a display name with that prefix ignoring case, returns displayName;
    // otherwise the first alias with that prefix is returned, or null if there is none or alias is
    // null.
    if(searchKey.isNullOrEmpty().not() && displayName.startsWith(searchKey!!, true).not()) {
        return alias?.firstOrNull { it.startsWith(searchKey!!, true) }
    }
    return displayName
}

// Builds ":key_accountId_scope_status_name$:"
internal fun CustomEmoji.getFormatted(cliqUser : CliqUser) : String{
    val accountId = ClientSyncManager.getInstance(cliqUser = cliqUser).clientSyncConfiguration.appAccountId
    val separator = "_"
    val value = ":" + key +
            separator + accountId +
            separator + scope +
            separator + getSmileyStatus(status) +
            separator + displayName +
            "\$:"
    return value

}

fun CustomEmojiCollection.getAllEmojis(): List<CustomEmoji> {
    val list = ArrayList<CustomEmoji>()
    list.addAll(privateEmojis)
    list.addAll(orgEmojis)
    return list
}
