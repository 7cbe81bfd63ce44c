/*
 * Serializable holder of one employeeDetail string, encodable and decodable with
 * kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class EditEmployeeRoute(val employeeDetail : String)
