/*
 * Serializable data holder that carries a single shift string through kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
internal data class OpenShiftDetailRoute(
  val shift: String
)
