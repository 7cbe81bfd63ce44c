package com.zoho.shifts.component

/**
 * A plain picker option: the value kept (a code) and the name shown.
 */
data class PickerItem(
    override val id: String,
    override val name: String
) : Pickable
