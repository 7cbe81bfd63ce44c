/*
 * Groups animated zomojis under a single header string, keeping list order.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class AnimatedZomojiCategory(
    val header: String,
    val animatedZomojis: List<AnimatedZomoji>,
)
