/*
 * Private and org custom sticker lists with a more-to-load flag; `private` needs backticks because
 * it is a keyword.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class CustomStickersCollection
    (
    val `private` : List<com.zoho.cliq.chatclient.expressions.domain.entities.CustomSticker>,
    val org : List<com.zoho.cliq.chatclient.expressions.domain.entities.CustomSticker>,
    val hasMoreToLoad : Boolean
)
