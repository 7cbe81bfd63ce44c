/*
 * A header string paired with the ordered list of zomojis it groups.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class ZomojiCategory(val header: String, val zomojis: List<Zomoji>)
