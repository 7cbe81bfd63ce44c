/*
 * Turns a map of smiley codes to usage counts into FrequentSmileysEntity rows, typing each code by
 * the colons around it.
 */
package com.zoho.cliq.chatclient.expressions.data.mappers

import com.zoho.cliq.chatclient.expressions.data.datasources.local.Smileys
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity

fun HashMap<String, Long>.toRoomEntity() : List<FrequentSmileysEntity> {
    return this.map { map ->

        val smileyType : Int = getSmileyTypeFromCode(map.key)

        FrequentSmileysEntity(
            code = map.key,
            type = smileyType,
            usageCount = map.value
        )
    }
}
fun getSmileyTypeFromCode(code : String) : Int {
    return when{
        // Tested first because a code such as ":a!:" also starts and ends with ":" and would
        // otherwise be typed as a plain zomoji.
        code.endsWith("!:") ->  Smileys.ANIMATED_ZOMOJI.type

        // Needs a colon at both ends, so "a:" falls through to emoji, while the one-character
        // string ":" passes both tests.
        code.endsWith(":") && code.startsWith(":")-> Smileys.ZOMOJI.type

        else -> Smileys.EMOJI.type
    }
}
