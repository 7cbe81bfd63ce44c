/*
 * A serializable singleton with no properties, so its encoded form carries no field data.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object OpenShiftRoute
