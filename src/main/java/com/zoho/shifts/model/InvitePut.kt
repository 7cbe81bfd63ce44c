/*
 * Moshi-serializable invite payload whose email and access level are both optional.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitePut(
    val work_email: String?,
    val access_level_id: String?,
)
