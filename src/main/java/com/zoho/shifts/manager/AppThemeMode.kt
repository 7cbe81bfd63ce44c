/*
 * Maps stored theme strings to modes, and a null or unknown string falls back to SYSTEM.
 */
package com.zoho.shifts.manager

enum class AppThemeMode(val value: String) {
    LIGHT("light"), DARK("dark"), SYSTEM("system");

    companion object {
        fun getEnumForValue(value: String?): AppThemeMode {
            return entries.find { it.value == value } ?: SYSTEM
        }
    }
}
