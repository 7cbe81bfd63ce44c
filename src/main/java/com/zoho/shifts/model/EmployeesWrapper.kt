/*
 * Pairs MetaData with a list of EmployeeModel entries for Moshi parsing.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeesWrapper(
    val meta: MetaData,
    val employees: List<EmployeeModel>
)
