/*
 * Holds one comment with fields named exactly as its JSON keys; only photo_url may be null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class Comment(
    val comment_id: String,
    val comment: String,
    val commenter_id: String,
    val commenter: String,
    val created_at: ZonedDateTime,
    val photo_url: String?
)
