/*
 * Serializable value holding one shift string, encodable through kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class OfferRoute(val shift: String)
