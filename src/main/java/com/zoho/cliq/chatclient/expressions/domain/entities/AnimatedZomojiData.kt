/*
 * Holds every animated zomoji category as one ordered list.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class AnimatedZomojiData(
    val categorizedData: List<AnimatedZomojiCategory>
)
