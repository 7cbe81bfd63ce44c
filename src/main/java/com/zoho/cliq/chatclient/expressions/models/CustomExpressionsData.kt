/*
 * Carries custom expressions with a skin tone value and a flag for loading more.
 */
package com.zoho.cliq.chatclient.expressions.models

import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression

class CustomExpressionsData(
    val skinToneColor: Int = 0,
    val customExpressionsList: List<BaseExpression>,
    val hasMoreToLoad: Boolean = false
)
