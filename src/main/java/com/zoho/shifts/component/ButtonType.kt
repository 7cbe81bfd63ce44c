package com.zoho.shifts.component

/**
 * The Material 3 style WfmButton draws: filled, filled tonal or outlined.
 */
enum class ButtonType {
    Default,
    Tonal,
    Outlined
}
