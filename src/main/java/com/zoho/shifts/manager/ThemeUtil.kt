/*
 * Saves the user's chosen AppThemeMode and applies it through the system UiModeManager.
 * setThemePreference writes the mode's value under themePreferenceKey and only then applies it, so
 * a failed write skips applying; any exception from either step is logged, not thrown.
 * getThemePreference turns a read failure into null before mapping it to an AppThemeMode.
 */
package com.zoho.shifts.manager

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.util.Log

import com.zoho.shifts.util.DataStoreUtil
import com.zoho.shifts.util.themePreferenceKey

object ThemeUtil {
    fun isDarkModeSupportedApi(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    private fun applyThemeMode(mode: AppThemeMode) {
        // Needs ContextManager.context to be set before any theme is applied.
        val uiModeManager =
            ContextManager.context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val nightMode = when (mode) {
            AppThemeMode.LIGHT -> UiModeManager.MODE_NIGHT_NO
            AppThemeMode.DARK -> UiModeManager.MODE_NIGHT_YES
            // SYSTEM maps to MODE_NIGHT_AUTO rather than a fixed on or off.
            AppThemeMode.SYSTEM -> UiModeManager.MODE_NIGHT_AUTO
        }

        // API level 31+ supports setting night mode from app
        if (isDarkModeSupportedApi()) {
            uiModeManager.setApplicationNightMode(nightMode)
        }
    }

    suspend fun getThemePreference(): AppThemeMode {
        val mode =try {
            DataStoreUtil.getValueForKey(themePreferenceKey)
        } catch (e: Exception) {
            null
        }
        return AppThemeMode.getEnumForValue(mode)
    }

    suspend fun setThemePreference(mode: AppThemeMode) {
        try {
            DataStoreUtil.setValueForKey(themePreferenceKey, mode.value)
            applyThemeMode(mode)
        } catch (e: Exception) {
            Log.d("Error saving and applying theme", "setThemePreference: ${e.message}")
        }
    }
}
