/*
 * Holds all zomojis as an ordered list of header-labelled categories.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class ZomojiData(
    val categorizedData: List<ZomojiCategory>
)
