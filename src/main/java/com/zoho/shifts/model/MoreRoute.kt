/*
 * A serializable singleton with no properties, so every serialized instance is identical.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object MoreRoute
