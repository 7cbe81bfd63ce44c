/*
 * Serializable object without state, so every use refers to one instance.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object RequestsRoute
