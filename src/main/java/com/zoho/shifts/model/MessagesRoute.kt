/*
 * A serializable singleton with no properties, so its serialized form carries no data.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object MessagesRoute
