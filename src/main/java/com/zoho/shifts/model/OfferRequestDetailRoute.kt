/*
 * Wraps one nullable id so kotlinx.serialization can encode and decode it.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class OfferRequestDetailRoute(val id: String?)
