/*
 * Maps server Smiley records to Room entities for custom emojis and stickers. The list mappers
 * call the per-item mappers and catch any exception. A record missing a required field is logged
 * and skipped while the rest are kept, but the per-item mappers throw to their own caller.
 */
package com.zoho.cliq.chatclient.expressions.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.expressions.Scope
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomEmojiEntity
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomStickerEntity
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.CopiedFrom
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley

internal fun List<Smiley>?.toCustomStickerRoomEntity(): List<CustomStickerEntity> {
    val list = ArrayList<CustomStickerEntity>()
    this?.forEach {
        try {
            list.add(it.toCustomStickerRoomEntity())
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    return list
}
internal fun List<Smiley>?.toCustomEmojiRoomEntity(): List<CustomEmojiEntity> {
    val list = ArrayList<CustomEmojiEntity>()
    this?.forEach {
        try {
            list.add(it.toCustomEmojiRoomEntity())
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    return list
}

/**
 * Throws NullPointerException when the key, id, name, creator, creator id or copiedFrom is null.
 * Any scope other than "private" maps to the org code, and only "enabled" sets the status flag.
 */
internal fun Smiley.toCustomEmojiRoomEntity(): CustomEmojiEntity {
    return CustomEmojiEntity(
        smileyKey!!,
        smileyId!!,
        smileyName!!,
        alias,
        if (scope == "private") Scope.PRIVATE.code else Scope.ORG.code,
        status == "enabled",
        usageCount,
        createdTime,
        creator!!.id!!,
        copiedFrom?.toCopiedFromRoomEntity()!!
    )
}

/**
 * Follows the same field rules as the emoji mapper, but produces a sticker entity.
 */
internal fun Smiley.toCustomStickerRoomEntity(): CustomStickerEntity {
    return CustomStickerEntity(
        smileyKey!!,
        smileyId!!,
        smileyName!!,
        alias,
        if (scope == "private") Scope.PRIVATE.code else Scope.ORG.code,
        status == "enabled",
        usageCount,
        createdTime,
        creator!!.id!!,
        copiedFrom?.toCopiedFromRoomEntity()!!
    )
}

/**
 * Throws if the id is null; the name may be null.
 */
internal fun CopiedFrom.toCopiedFromRoomEntity() = com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CopiedFrom(id!!, name)
