/*
 * Declares a single serializable object with no fields, so its serialized form carries no
 * arguments.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object MyProfileDetailRoute
