/*
 * Represents a sticker as a custom expression, passing its sticker key through as the expression
 * identifier.
 */
package com.zoho.cliq.chatclient.expressions

class CustomSticker(
    val stickerKey: String,
    orgId: String,
    scope: Int,
    state: Int,
    expressionName: String
) : CustomExpression(
    stickerKey,
    orgId,
    scope,
    state,
    expressionName
)
