/*
 * Expressions to show with the chosen skin tone, which defaults to 0.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class ExpressionsResult(
    val skinToneColor: Int = 0,
    val expressionsList: List<com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression>
)
