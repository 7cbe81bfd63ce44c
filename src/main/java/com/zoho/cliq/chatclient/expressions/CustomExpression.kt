/*
 * Holds an expression's key, org, scope, state and name, plus the name wrapped in colons.
 */
package com.zoho.cliq.chatclient.expressions

public open class CustomExpression(
     val uniqueKey : String,
     val orgId : String,
     val scope : Int,
     val state : Int,
     val expressionName: String
) {
    val expressionNameWithLimiters
        get() = ":$expressionName:"

}
