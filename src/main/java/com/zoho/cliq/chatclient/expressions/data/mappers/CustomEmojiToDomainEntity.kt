/*
 * Converts stored custom emoji rows into domain CustomEmoji objects, either as a flat list or
 * grouped by scope into a collection.
 */
package com.zoho.cliq.chatclient.expressions.data.mappers

import com.zoho.cliq.chatclient.expressions.Scope
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomEmojiEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmojiCollection

internal fun List<CustomEmojiEntity>.toDomainEntity(): List<CustomEmoji> {
    return map {
        it.toCustomEmojiDomainEntity()
    }
}

internal fun CustomEmojiEntity.toCustomEmojiDomainEntity(): CustomEmoji {
    // Fields are passed by position, so this order must match the CustomEmoji constructor.
    return CustomEmoji(key, name, alias, scope, usageCount, status)
}

/**
 * Rows are split by scope code in input order, and a row whose scope is neither the private nor
 * the org code is dropped. hasMoreToLoad is passed through unchanged, so an empty list gives an
 * empty collection with that flag.
 */
internal fun List<CustomEmojiEntity>.toEmojiCollectionDomainEntity(hasMoreToLoad: Boolean): CustomEmojiCollection {
    val privateEmojis = ArrayList<CustomEmoji>()
    val organizationEmojis = ArrayList<CustomEmoji>()

    forEach {
        val domainEntity = it.toCustomEmojiDomainEntity()
        if (domainEntity.scope == Scope.PRIVATE.code) {
            privateEmojis.add(domainEntity)
        } else if (domainEntity.scope == Scope.ORG.code) {
            organizationEmojis.add(domainEntity)
        }
    }

    return CustomEmojiCollection(privateEmojis, organizationEmojis, hasMoreToLoad = hasMoreToLoad)
}
