/*
 * A serializable singleton with no properties, so it serializes to no data.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object ScheduleRoute
