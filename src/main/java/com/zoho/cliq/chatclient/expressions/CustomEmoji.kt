/*
 * A custom expression that also exposes its unique key as emojiKey.
 */
package com.zoho.cliq.chatclient.expressions

public class CustomEmoji(
    val emojiKey : String,
    orgId : String,
    scope : Int,
    state : Int,
    expressionName : String
) : CustomExpression(emojiKey, orgId, scope, state,expressionName)
