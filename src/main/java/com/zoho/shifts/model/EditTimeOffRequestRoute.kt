/*
 * Serializable route holding one nullable time-off detail string.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class EditTimeOffRequestRoute(val timeoffDetail: String?)
