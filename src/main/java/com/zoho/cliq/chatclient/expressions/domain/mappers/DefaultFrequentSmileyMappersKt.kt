/*
 * Pads a user's frequent zomojis, Unicode emojis or animated zomojis up to a required count with
 * SmileyParser's defaults. All three functions keep the given list in order. They then append
 * defaults in their own order, skipping codes already present, until the size is reached or the
 * defaults run out.
 */
@file:JvmName("DefaultFrequentSmileyMappersKt")

package com.zoho.cliq.chatclient.expressions.domain.mappers

import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

internal fun getFrequentZomojis(
    frequentZomojis: List<Zomoji>,
    requiredSize: Int
): List<Zomoji> {
    // An exact-size list comes back as is. A longer list is copied whole and not trimmed, since
    // the loop never runs.
    if (frequentZomojis.size == requiredSize) return frequentZomojis
    val resultList = mutableListOf<Zomoji>()
    resultList.addAll(frequentZomojis)
    // Seeded with the frequent codes, and each default's code is added as it is seen, so
    // duplicates are skipped once.
    val keySet = hashSetOf<String>().apply { addAll(frequentZomojis.map { it.zomojiCode }) }

    val defaultZomoji = SmileyParser.getDefaultFrequentZomojis()

    var index = 0
    // Example: 3 frequent items, requiredSize 5, defaults A, B, C with A already frequent: A is
    // skipped, B and C are added, giving 5. Too few defaults leave the result short.
    while (resultList.size < requiredSize && index < defaultZomoji.size) {
        if (!keySet.contains(defaultZomoji[index].zomojiCode)) {
            resultList.add(defaultZomoji[index])
        }
        keySet.add(defaultZomoji[index].zomojiCode)
        index++
    }
    return resultList
}

/**
 * Same padding, keyed by each emoji's code.
 */
internal fun getFrequentEmojis(
    frequentEmojis: List<UnicodeEmoji>,
    requiredSize: Int
): List<UnicodeEmoji> {
    if (frequentEmojis.size == requiredSize) return frequentEmojis
    val resultList = mutableListOf<UnicodeEmoji>()
    resultList.addAll(frequentEmojis)
    val keySet = hashSetOf<String>().apply { addAll(frequentEmojis.map { it.code }) }

    val defaultZomoji = SmileyParser.getDefaultFrequentEmojis()

    var index = 0
    while (resultList.size < requiredSize && index < defaultZomoji.size) {
        if (!keySet.contains(defaultZomoji[index].code)) {
            resultList.add(defaultZomoji[index])
        }
        keySet.add(defaultZomoji[index].code)
        index++
    }
    return resultList
}

/**
 * Same padding for animated zomojis, keyed by code.
 */
internal fun getFrequentAnimojis(
    frequentAnimojis: List<AnimatedZomoji>,
    requiredSize: Int
): List<AnimatedZomoji> {
    if (frequentAnimojis.size == requiredSize) return frequentAnimojis
    val resultList = mutableListOf<AnimatedZomoji>()
    resultList.addAll(frequentAnimojis)
    val keySet = hashSetOf<String>().apply { addAll(frequentAnimojis.map { it.code }) }

    val defaultZomoji = SmileyParser.getDefaultFrequentAnimatedZomojis()

    var index = 0
    while (resultList.size < requiredSize && index < defaultZomoji.size) {
        if (!keySet.contains(defaultZomoji[index].code)) {
            resultList.add(defaultZomoji[index])
        }
        keySet.add(defaultZomoji[index].code)
        index++
    }
    return resultList
}
