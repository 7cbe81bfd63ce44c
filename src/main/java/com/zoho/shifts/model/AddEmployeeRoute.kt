/*
 * A field-free serializable object; every use refers to the same instance.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object AddEmployeeRoute
