/*
 * Selects the toast's background, icon and tint.
 */
package com.zoho.shifts.component

enum class ToastType {
    Success, Error
}
