/*
 * Contract for a source that suspends while loading all animated zomoji data at once.
 */
package com.zoho.cliq.chatclient.expressions.domain.repositories

import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomojiData

interface AnimatedZomojiRepository {

    suspend fun getAnimatedZomojis(): AnimatedZomojiData
}
