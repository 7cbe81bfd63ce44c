/*
 * Header entry for a category, where start and end indices default to -1.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

open class CategoriesHeader(
    val title: String,
    val startIndex: Int = -1,
    val endIndex: Int = -1,
    val categoryIndex: Int = 0,
) : BaseExpression()
