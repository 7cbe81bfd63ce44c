/*
 * Declares a kotlinx-serializable singleton that carries no data at all.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
public object AvailabilityRoute
