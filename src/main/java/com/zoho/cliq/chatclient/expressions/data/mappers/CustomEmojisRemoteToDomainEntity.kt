/*
 * Turns server search results into custom emoji domain objects, skipping any item that cannot be
 * converted.
 */
package com.zoho.cliq.chatclient.expressions.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.expressions.Scope
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji

internal fun List<Smiley>?.toSearchDomainEntity(): List<CustomEmoji> {
    val list = ArrayList<CustomEmoji>()
    // A null list yields an empty list. An item with a null key or name throws at the !!, is
    // logged and left out, so the result can be shorter than the input.
    this?.forEach { searchEntity ->
        try {
            // Any scope other than "private" becomes the org code, and only status "enabled"
            // counts as enabled.
            list.add(
                CustomEmoji(
                    searchEntity.smileyKey!!,
                    searchEntity.smileyName!!,
                    searchEntity.alias,
                    if (searchEntity.scope == "private") Scope.PRIVATE.code else Scope.ORG.code,
                    searchEntity.usageCount,
                    searchEntity.status == "enabled"
                )
            )
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    return list
}
