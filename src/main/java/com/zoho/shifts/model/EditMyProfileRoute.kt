/*
 * Serializable holder of one myProfileDetail string, encodable and decodable with
 * kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class EditMyProfileRoute (
    val myProfileDetail : String
)
