/*
 * Serializable route argument carrying a single employee id string.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class EmployeeDetailRoute(val id: String)
