/*
 * Moshi model holding one non-null list of strings under the time_entries key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeEntryId(val time_entries: List<String>)
