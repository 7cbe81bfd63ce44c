/*
 * Custom emoji entity, where getFormatted encodes its key, scope, status and name, and alias may
 * be null.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

open class CustomEmoji(
   val key: String,
   val displayName: String,
   val alias: List<String>?,
   val scope: Int,
   val usageCount: Int,
   val status: Boolean,
) : com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression()
