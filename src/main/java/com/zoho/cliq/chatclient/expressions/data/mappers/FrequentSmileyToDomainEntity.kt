/*
 * Turns stored frequently used smileys into domain expressions and groups them into a
 * SmileyDataSet. Each row is classified by its type field, and custom emoji rows are rebuilt by
 * parsing their encoded code string. The grouped lists are capped and then handed to the domain
 * frequent-list helpers.
 */
package com.zoho.cliq.chatclient.expressions.data.mappers

import com.zoho.cliq.chatclient.expressions.data.datasources.local.Smileys
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.MultiCulturalZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.SmileyDataSet
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.domain.mappers.getFrequentAnimojis
import com.zoho.cliq.chatclient.expressions.domain.mappers.getFrequentEmojis
import com.zoho.cliq.chatclient.expressions.domain.mappers.getFrequentZomojis
import com.zoho.cliq.chatclient.expressions.removeCustomExpressionsLimiter
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.zomoji.SmileyData

/**
 * Zomoji rows become a multi-skin or plain Zomoji, with a resource id from SmileyParser. Any type
 * that matches none of the three known types falls through to UnicodeEmoji.
 */
internal fun FrequentSmileysEntity.toDomainEntity(): BaseExpression = if (type == Smileys.ZOMOJI.type) {
    if (SmileyData.hasMultipleSkin(code)) {
        MultiCulturalZomoji(SmileyParser.getInstance().getEmojiResID(code), code)
    } else Zomoji(SmileyParser.getInstance().getEmojiResID(code), code)
} else if (type == Smileys.ANIMATED_ZOMOJI.type) {
    AnimatedZomoji(code)
} else if (type == Smileys.CUSTOM_EMOJI.type) {
    getCustomEmojiDomainEntity(code)
} else UnicodeEmoji(code)

// The code is "_"-separated: key at 0, scope at 2, status at 3 and name at 4.
internal fun getCustomEmojiDomainEntity(code: String): CustomEmoji {
    // The limiter is removed before splitting. With fewer than five parts the indexing throws, and
    // a non-numeric scope or status throws NumberFormatException. For example, the sanitized
    // string "k_x_1_1_smile" gives key "k", scope 1, enabled true and name "smile", with a null
    // alias and a usage count of 0.
    val sanitizedString = code.removeCustomExpressionsLimiter()
    val entities = sanitizedString.split("_")
    return CustomEmoji(
        entities[0],
        entities[4],
        null,
        Integer.parseInt(entities[2]),
        0,
        Integer.parseInt(entities[3])==1
    )
}

internal fun List<FrequentSmileysEntity>.toDomainEntity(): SmileyDataSet {
    val zomojiList = ArrayList<Zomoji>()
    val animojiList = ArrayList<AnimatedZomoji>()
    val emojiList = ArrayList<UnicodeEmoji>()
    // The emoji list is seeded with SmileyParser.geTop4Emojis(), and those entries count toward
    // its cap of 20.
    emojiList.addAll(SmileyParser.geTop4Emojis())
    val customEmojiList = ArrayList<CustomEmoji>()

    this.forEach {
        val domainEntity = it.toDomainEntity()

        if(domainEntity is Zomoji){
            if(zomojiList.size<20)zomojiList.add(domainEntity)
        } else if(domainEntity is AnimatedZomoji){
            if(animojiList.size<20)animojiList.add(domainEntity)
        } else if(domainEntity is UnicodeEmoji){
            // Four specific unicode codes are never added to the frequent emoji list.
            if(emojiList.size<20 && domainEntity.code != "\u2795" && domainEntity.code != "\u2796" && domainEntity.code != "\u2705" && domainEntity.code != "\u274c")emojiList.add(domainEntity)
        } else if(domainEntity is CustomEmoji) {
            if(customEmojiList.size<20)customEmojiList.add(domainEntity)
        }

    }

    // Each list keeps at most 20 entries in input order, and the custom emoji list is passed on as
    // built.
    return SmileyDataSet(
        getFrequentZomojis(zomojiList,20),
        getFrequentAnimojis(animojiList,20),
        getFrequentEmojis(emojiList,20),
        customEmojiList
    )
}
