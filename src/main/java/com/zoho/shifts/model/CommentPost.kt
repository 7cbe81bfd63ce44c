/*
 * Request body carrying only the comment text, serialized under the key comment.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentPost(
    val comment: String
)
