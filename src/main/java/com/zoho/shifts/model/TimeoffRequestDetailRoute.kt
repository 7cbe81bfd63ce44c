/*
 * Serializable holder for one nullable id, encoded through kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeoffRequestDetailRoute(val id: String?)
