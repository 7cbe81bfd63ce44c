/*
 * Search state for each expression type, where Loading holds nothing and Loaded wraps a finished
 * CustomExpressionsSearchResult; because the class is sealed, a when over both cases needs no
 * else.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

sealed class ExpressionSearchResult<T : com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression> {
    class Loading<L: com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression> : ExpressionSearchResult<L>()
    class Loaded<L: com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression>(
        val result : CustomExpressionsSearchResult<L>
    ) : ExpressionSearchResult<L>()
}
