/*
 * Serializable wrapper carrying a single integer route index for kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class WhosWorkginAndNoShowRoute(val routeIndex: Int)
