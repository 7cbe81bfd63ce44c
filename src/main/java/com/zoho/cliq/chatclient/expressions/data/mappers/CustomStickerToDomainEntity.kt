/*
 * Converts stored custom sticker rows into domain stickers and groups them by scope.
 */
package com.zoho.cliq.chatclient.expressions.data.mappers

import com.zoho.cliq.chatclient.expressions.Scope
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomStickerEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomSticker
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomStickersCollection

/**
 * Unlike the emoji mapper, the id is carried over and comes first in the constructor.
 */
internal fun CustomStickerEntity.toCustomStickerDomainEntity(): CustomSticker {
    return CustomSticker(id, key, name, alias, scope, status, usageCount)
}

/**
 * Walks the rows in order, putting private-scope and org-scope stickers into separate lists and
 * dropping rows with any other scope code. An empty input gives two empty lists with hasMoreToLoad
 * as given.
 */
internal fun List<CustomStickerEntity>.toStickerCollectionDomainEntity(hasMoreToLoad: Boolean): CustomStickersCollection {
    val privateStickers = ArrayList<CustomSticker>()
    val organizationStickers = ArrayList<CustomSticker>()

    forEach {
        val domainEntity = it.toCustomStickerDomainEntity()
        if (domainEntity.scope == Scope.PRIVATE.code) {
            privateStickers.add(domainEntity)
        } else if (domainEntity.scope == Scope.ORG.code) {
            organizationStickers.add(domainEntity)
        }
    }

    return CustomStickersCollection(privateStickers, organizationStickers, hasMoreToLoad)
}
