/*
 * Stateless serializable singleton; only one instance can ever exist.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object OrganizationRoute
