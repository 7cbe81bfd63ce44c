/*
 * Asks for a scope enhancement with the push token only when the scope is not already enhanced,
 * and logs any exception instead of rethrowing it.
 */
package com.zoho.shifts.screen.home

import android.util.Log

import com.zoho.shifts.PushNotificationUtil
import com.zoho.shifts.util.ScopeEnhancement

internal class CheckAndEnhanceTokenAction {
    suspend operator fun invoke() {
        try {
            // Returning early means an already enhanced scope is never enhanced a second time.
            if (ScopeEnhancement.isScopeEnhanced()) {
                return
            }
            ScopeEnhancement.enhanceScope(PushNotificationUtil.getToken())
        } catch (e : Exception) {
            Log.d("Error in checkAndEnhanceToken", e.toString())
        }
    }
}
