/*
 * Declares a field-less singleton marked @Serializable for kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object ClockoutRoute
