/*
 * Holds the list of access levels found under the access_levels key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessLevelWrapper(val access_levels:List<AccessLevel>)
