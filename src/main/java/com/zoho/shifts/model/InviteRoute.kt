/*
 * Carries a single employeeDetail string, serializable with kotlinx.serialization's generated
 * serializer.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class InviteRoute(
    val employeeDetail: String
)
