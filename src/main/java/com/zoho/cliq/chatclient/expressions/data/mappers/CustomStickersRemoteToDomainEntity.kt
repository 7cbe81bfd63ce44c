/*
 * Builds domain stickers from server search results, dropping items that fail to convert.
 */
package com.zoho.cliq.chatclient.expressions.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.expressions.Scope
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomSticker

internal fun List<Smiley>?.toSearchDomainCustomStickerEntity(): List<CustomSticker> {
    val list = ArrayList<CustomSticker>()
    // A null list gives an empty result. Items with a null id, key or name throw at the !!, are
    // logged and skipped. Any scope other than "private" maps to the org code, and status is true
    // only for "enabled".
    this?.forEach { searchEntity ->
        try {
            list.add(
                CustomSticker(
                    searchEntity.smileyId!!,
                    searchEntity.smileyKey!!,
                    searchEntity.smileyName!!,
                    searchEntity.alias,
                    if (searchEntity.scope == "private") Scope.PRIVATE.code else Scope.ORG.code,
                    searchEntity.status == "enabled",
                    searchEntity.usageCount
                )
            )
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    return list
}
