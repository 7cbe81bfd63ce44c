/*
 * Carries one nullable id string in a value that kotlinx.serialization can encode and decode.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class OpenShiftRequestDetailRoute(val id: String?)
