/*
 * A field-less singleton marked serializable with kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object TimesheetRoute
