/*
 * Serializable holder of a shiftId and date string, both of which may be null.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class EditShiftRoute(val shiftId: String?, val date: String?)
