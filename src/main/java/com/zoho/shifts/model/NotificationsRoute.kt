/*
 * Stateless singleton marked for kotlinx.serialization; it serializes with no fields.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object NotificationsRoute
