/*
 * An access level with an admin flag, whose name and id satisfy Pickable.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Pickable

@JsonClass(generateAdapter = true)
data class AccessLevel(val is_admin: Boolean, override val name: String, override val id: String):
    Pickable
