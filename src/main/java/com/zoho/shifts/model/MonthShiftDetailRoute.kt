package com.zoho.shifts.model

import kotlinx.serialization.Serializable

// Month shift detail route with optional schedule data
@Serializable
data class MonthShiftDetailRoute(val mySchedule: String?)
