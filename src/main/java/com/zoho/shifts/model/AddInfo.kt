/*
 * Record of an org event and its creation time; entity_id may be null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddInfo(
    val org_id:String,
    val created_at:String,
    val entity_id:String?,
    val event:String
)
