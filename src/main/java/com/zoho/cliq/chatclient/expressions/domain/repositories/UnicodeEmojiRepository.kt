/*
 * Contract returning Unicode emojis as a two-dimensional array of strings.
 */
package com.zoho.cliq.chatclient.expressions.domain.repositories

interface UnicodeEmojiRepository {

    suspend fun getEmojis(): Array<Array<String>>
}
