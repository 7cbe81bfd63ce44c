/*
 * Lists the two size variants a pill button can take.
 */
package com.zoho.shifts.component

enum class PillButtonSize {
    ExtraSmall,
    Small
}
