/*
 * Contract that suspends while loading all zomojis grouped into categories.
 */
package com.zoho.cliq.chatclient.expressions.domain.repositories

import com.zoho.cliq.chatclient.expressions.domain.entities.ZomojiData

interface ZomojiRepository {

    suspend fun getZomojis(): ZomojiData
}
