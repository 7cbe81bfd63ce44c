/*
 * Custom sticker entity, where usageCount is only a constructor parameter and is not stored.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class CustomSticker(
   val id : String,
   val key : String,
   val displayName: String,
   val alias : List<String>?,
   val scope: Int,
   val status: Boolean,
   usageCount : Int
) : com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression()
