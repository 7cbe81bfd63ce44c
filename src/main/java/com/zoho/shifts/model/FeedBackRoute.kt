/*
 * Field-less singleton marked for kotlinx.serialization so it can serve as a route.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
object FeedBackRoute
