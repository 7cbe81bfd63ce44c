/*
 * Plain holder tying a FilterLabels id and display text to a click callback.
 */
package com.zoho.shifts.screen.teamSchedule

class FilterOptionButton(
    val id: FilterLabels,
    val text: String,
    val onClick: () -> Unit
)
