/*
 * Category header that adds an Int icon and needs every index passed explicitly, with no defaults.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class CategoriesHeaderWithIcon(
    val icon: Int,
    title: String,
    startIndex: Int,
    endIndex: Int,
    categoryIndex: Int
) : CategoriesHeader(title, startIndex, endIndex, categoryIndex)
