/*
 * Stateless serializable singleton that kotlinx.serialization encodes with no fields.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object AppearanceRoute
