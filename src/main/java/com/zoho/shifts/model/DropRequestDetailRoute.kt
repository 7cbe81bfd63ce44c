/*
 * Serializable value holding a nullable id, encoded with kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class DropRequestDetailRoute(val id: String?)
