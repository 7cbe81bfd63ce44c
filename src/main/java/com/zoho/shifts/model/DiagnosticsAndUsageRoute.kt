/*
 * Serializable singleton with no properties, so its encoding carries no field data.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object DiagnosticsAndUsageRoute
