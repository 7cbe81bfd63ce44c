/*
 * Paged search result for searchKey, holding the items, an optional nextToken, a more-to-load flag
 * and expiryTime.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class CustomExpressionsSearchResult<T: BaseExpression>(
    val expressions: List<T>,
    val nextToken : String? = null,
    val searchKey : String,
    val hasMoreToLoad : Boolean = false,
    val expiryTime : Long
)
