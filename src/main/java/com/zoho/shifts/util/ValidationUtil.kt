/*
 * Parses numeric text input. Empty text gives 0, and invalid text such as "12a" keeps the previous
 * value.
 */
package com.zoho.shifts.util

object ValidationUtil {
    fun parseIntOrOld(newvalue: String, oldValue: Int?): Int? {
        return try {
            if (newvalue.isEmpty()) {
                0
            } else {
                newvalue.toInt()
            }
        } catch (e: NumberFormatException) {
            oldValue
        }
    }
}
